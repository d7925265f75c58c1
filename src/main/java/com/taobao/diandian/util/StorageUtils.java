/*
 * Reports whether the external storage state equals "mounted", treating a null state as not
 * mounted.
 */
package com.taobao.diandian.util;

import android.os.Environment;

public class StorageUtils
{
  public static boolean isExternalStorageMounted()
  {
    String state = Environment.getExternalStorageState();
    return (state != null) && (state.equals("mounted"));
  }
}
