/*
 * Empty abstract base for message notifications; it declares no members.
 */
package com.taobao.mobile.dipei.notify;

public abstract class MessageNotify {
}
