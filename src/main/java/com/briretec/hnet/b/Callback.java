/*
 * Generic one-argument callback, run by ThreadPools.dispatch on a pool thread.
 */
package com.briretec.hnet.b;

public interface Callback<T> {
    public void run(T arg);
}
