/*
 * Enum of two login method orderings, each holding a fixed string that ranks face, SMS and
 * password with ">". getPriority returns that string unless the hot-patch hook answers instead.
 */
package com.ali.user.mobile.app.constant;

import com.android.alibaba.ip.runtime.IpChange;

public enum LoginPriority
{
  FACE_SMS_PWD("face>sms>pwd"), FACE_PWD_SMS("face>pwd>sms");

  private String priority;
  public static transient /* synthetic */ IpChange $ipChange;

  private LoginPriority(String priority)
  {
    this.priority = priority;
  }

  public String getPriority()
  {
    IpChange change = $ipChange;
    if (change != null)
      return (String)change.ipc$dispatch("getPriority.()Ljava/lang/String;", new Object[] { this });
    return this.priority;
  }
}
