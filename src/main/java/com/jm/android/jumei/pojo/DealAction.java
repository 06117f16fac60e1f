/*
 * Three deal states; DealQuery starts with DEAL_BUY as its default.
 */
package com.jm.android.jumei.pojo;

public enum DealAction
{
  DEAL_WISH,
  DEAL_BUY,
  DEAL_EXPIRE
}
