/*
 * Event listener subtype that adds no methods of its own.
 */
package com.taobao.lifecycle;

public interface ActivityEventListener extends EventListener {
}
