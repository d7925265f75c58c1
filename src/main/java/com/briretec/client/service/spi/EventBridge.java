package com.briretec.client.service.spi;

import com.briretec.client.uitils.EventListenerManager;

/**
 * 事件监听管理模块
 *
 */
public interface EventBridge {

    /**
     *
     * @param eventType Event type flag.
     * @param listener as the listener.
     */
    public void addEventListener2(String eventType,
                                  EventListenerManager.EventHandler listener);

    /**
     *
     * @param listener as the listener.
     */
    public void removeEventListener(EventListenerManager.EventHandler listener);
}
