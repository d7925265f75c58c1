/*
 * Declares an empty listener type with no callbacks to implement.
 */
package com.taobao.weaver.prefetch;

public interface PrefetchStatusListener {
}
