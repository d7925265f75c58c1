/*
 * Converts any object to its string form, returning def for null.
 */
package com.taobao.monitor.impl.util;

public class SafeUtils {
  private SafeUtils(){}

  public static String getSafeString(Object o,String def){
    if(o instanceof String){
      return (String)o;
    }
    return o!=null ? o.toString():def;
  }
}
