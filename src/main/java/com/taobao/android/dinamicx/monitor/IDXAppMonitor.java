/*
 * Declares a public interface with no members, so implementers need no methods.
 */
package com.taobao.android.dinamicx.monitor;

public interface IDXAppMonitor {
}
