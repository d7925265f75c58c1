/*
 * Bridges EventHandler registrations onto FlutterBoost events. Each handler is wrapped in a
 * FlutterEventListener, subscribed by name, and tracked in two maps keyed by the handler, so it
 * can later be unsubscribed by the handler alone.
 */
package com.briretec.client;

import com.briretec.client.uitils.EventListenerManager;
import com.briretec.client.service.spi.EventBridge;
import com.idlefish.flutterboost.EventListener;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.ListenerRemover;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter原生事件注册功能实现类
 */
public class FlutterEventRegistry implements EventBridge {

    /**
     * Both maps share the same keys; entries are added together in addEventListener2 and dropped
     * together in removeEventListener.
     */
    private Map<EventListenerManager.EventHandler, EventListener> listeners = new HashMap<>();
    private Map<EventListenerManager.EventHandler, ListenerRemover> subscriptions = new HashMap<>();

    /**
     * 添加事件监听
     */
    @Override
    public void addEventListener2(String name, EventListenerManager.EventHandler handler) {
        FlutterEventListener flutterEventListener = new FlutterEventListener(this, handler);
        // Registering the same handler again overwrites both entries, so only the newest
        // subscription can be removed through this registry.
        listeners.put(handler, flutterEventListener);
        ListenerRemover subscription = FlutterBoost.instance().addEventListener(name, flutterEventListener);
        subscriptions.put(handler, subscription);
    }

    /**
     * 移除事件监听
     */
    @Override
    public void removeEventListener(EventListenerManager.EventHandler handler) {
        EventListener flutterEventListener = listeners.get(handler);
        if (flutterEventListener != null) {
            listeners.remove(handler);
            ListenerRemover subscription = subscriptions.get(handler);
            if (subscription != null){
                subscription.remove();
            }
            subscriptions.remove(handler);
        }
    }
}
