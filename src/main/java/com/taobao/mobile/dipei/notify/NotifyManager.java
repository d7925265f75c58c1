/*
 * Empty notification manager class with no fields or methods.
 */
package com.taobao.mobile.dipei.notify;

public class NotifyManager {
}
