/*
 * Identifies a mentioned user by appUid and role, and also keeps a Base64 form of the appUid.
 */
package com.briretec.im.model;

import android.util.Base64;

import java.io.Serializable;

/**
 * 消息At Userid
 */
public class AHIMMsgStructElementAtUserId implements Serializable {

  public String appUid;
  public String encryptAppUid;
  public String role;

  public AHIMMsgStructElementAtUserId() {

  }
  public AHIMMsgStructElementAtUserId(String appUid, String role) {
    this.appUid = appUid;
    // Base64 without line breaks (NO_WRAP); a null appUid throws NullPointerException here.
    this.encryptAppUid = Base64.encodeToString(appUid.getBytes(), Base64.NO_WRAP);
    this.role = role;
  }
}
