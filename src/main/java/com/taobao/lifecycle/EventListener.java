/*
 * Callback for events identified by an integer type code.
 */
package com.taobao.lifecycle;

public interface EventListener {
    void onEvent(int eventType);
}
