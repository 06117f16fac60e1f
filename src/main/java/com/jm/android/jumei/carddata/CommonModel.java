package com.jm.android.jumei.carddata;

/**
 * 普通模型，含有标题
 */
public class CommonModel extends BaseModel {
}
