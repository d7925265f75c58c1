/*
 * Writes to Android's Log at debug or error level, dropping any call whose tag or message is null
 * or made while the enabled flag is false.
 */
package com.taobao.diandian.util;

import android.util.Log;

public final class SafeLog
{
  private static boolean enabled = true;

  public static void debug(String tag, String info) {
    if ((tag != null) && (info != null) && (enabled))
      Log.d(tag, info);
  }

  public static void error(String tag, String info)
  {
    if ((tag != null) && (info != null) && (enabled))
      Log.e(tag, info);
  }
}
