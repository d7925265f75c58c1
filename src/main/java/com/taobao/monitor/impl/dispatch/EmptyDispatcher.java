/*
 * A shared, argument-free dispatcher that ListenerRegistry.find returns when no Listenable is
 * registered under a name.
 */
package com.taobao.monitor.impl.dispatch;

public class EmptyDispatcher extends EventDispatcher {

    public static EmptyDispatcher EMPTY = new EmptyDispatcher();

    private EmptyDispatcher(){}
}
