/*
 * Declares a class in the crash package with no fields or methods.
 */
package com.taobao.selvodor.crash;

public class ActivityRecyleUtil {
}
