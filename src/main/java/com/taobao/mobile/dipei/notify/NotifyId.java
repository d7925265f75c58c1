/*
 * Holds notification id constants; TAOBAOUPDATE is the only one.
 */
package com.taobao.mobile.dipei.notify;

public class NotifyId {
    public static final int TAOBAOUPDATE = 97;
}
