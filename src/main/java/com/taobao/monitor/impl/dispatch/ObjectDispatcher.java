/*
 * Dispatcher for untyped listeners. It adds nothing to EventDispatcher beyond fixing the listener
 * type to Object.
 */
package com.taobao.monitor.impl.dispatch;

public class ObjectDispatcher extends EventDispatcher<Object>{}
