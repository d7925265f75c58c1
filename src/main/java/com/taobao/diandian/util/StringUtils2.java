/*
 * Null-tolerant string helpers: checks for empty and blank strings, and a long parser that falls
 * back to zero.
 */
package com.taobao.diandian.util;

public class StringUtils2
{
  public static boolean isEmpty(String s)
  {
    return (s == null) || ("".equals(s));
  }

  /**
   * Null and unparsable input both yield 0, so "0" and "abc" give the same result; " 5" also gives
   * 0, because Long.parseLong does not trim.
   */
  public static long parseLongOrZero(String s) {
    if (s == null) return 0L;
    long ret = 0L;
    try {
      ret = Long.parseLong(s);
    } catch (NumberFormatException localNumberFormatException) {
    }
    return ret;
  }

  public static boolean isBlank(CharSequence cs)
  {
    int strLen;
    if ((cs == null) || ((strLen = cs.length()) == 0)) {
      return true;
    }
    for (int i = 0; i < strLen; i++) {
      if (!Character.isWhitespace(cs.charAt(i)))
        return false;
    }
    return true;
  }
}
