/*
 * An empty public class with no fields or methods, so nothing here runs.
 */
package com.taobao.ecoupon.network.logreporter;

public class LoggerUtil {
}
