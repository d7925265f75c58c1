/*
 * Contract for objects whose typed listeners can be added and removed. ListenerRegistry stores
 * instances of it by name.
 */
package com.taobao.monitor.impl.dispatch;

public interface Listenable<LISTENER> {

    void addListener(LISTENER listener);

    void removeListener(LISTENER listener);

}
