/*
 * Lazily created singleton that passes event listener registration and removal to the EventBridge
 * service, which it fetches from ServiceRegistry on each call. The holder class is only loaded on
 * the first getInstance call, so the instance is built once, during class initialization.
 */
package com.briretec.client.uitils;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.EventBridge;

import java.util.Map;

/**
 * 事件监听管理。
 */
public class EventListenerManager {

    /**
     * 事件处理接口
     */
    public interface EventHandler {
        public boolean handleEvent(String eventName, Map<String, String> params);
    }

    private EventListenerManager() {
    }

    private static class InstanceHolder {
        private static final EventListenerManager INSTANCE = new EventListenerManager();
    }

    public static EventListenerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Handlers are registered under an event code, but unregistering takes only the handler.
     */
    public void registerEventListener(String eventCode, EventHandler eventHandler) {
        ServiceRegistry.getInstance().get(EventBridge.class).addEventListener2(eventCode, eventHandler);
    }

    public void unregisterEventListener(EventHandler eventHandler) {
        ServiceRegistry.getInstance().get(EventBridge.class).removeEventListener(eventHandler);
    }
}
