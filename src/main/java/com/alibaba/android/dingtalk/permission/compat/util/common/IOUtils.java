/*
 * Declares an empty utility class with no members.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

public class IOUtils {
}
