/*
 * Serializable record of a user's id, nickname, token and login type; loginType has a setter but
 * no getter, and each field stays null until its setter runs.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class UserSession
  implements Serializable
{
  private String loginType;
  private String nickname;
  private String token;
  private String userId;

  public String getNickname()
  {
    return this.nickname;
  }

  public String getToken()
  {
    return this.token;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setLoginType(String loginType)
  {
    this.loginType = loginType;
  }

  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
