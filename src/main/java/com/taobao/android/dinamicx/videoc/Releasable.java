/*
 * Single-method contract for objects that free the resources they hold.
 */
package com.taobao.android.dinamicx.videoc;

/**
 * 可释放资源的对象
 */
public interface Releasable {

    void release();

}
