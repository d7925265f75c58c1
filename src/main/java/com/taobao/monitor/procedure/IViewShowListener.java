/*
 * Declares an empty interface; implementers have no methods to provide.
 */
package com.taobao.monitor.procedure;

public interface IViewShowListener {
}
