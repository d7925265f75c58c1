/*
 * Declares a generic pair of listener methods, register and unregister, for listeners of type T.
 */
package com.taobao.cache.dispatch;

public interface ListenerRegistry<T> {

    void register(T listener);

    void unregister(T listener);

}
