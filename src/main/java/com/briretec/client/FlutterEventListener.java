/*
 * Adapts a FlutterBoost event callback to an EventHandler and makes the subscription one-shot on
 * success: a true result from the handler makes the owning registry unsubscribe it.
 */
package com.briretec.client;

import com.briretec.client.uitils.EventListenerManager;
import com.idlefish.flutterboost.EventListener;

import java.util.Map;

class FlutterEventListener implements EventListener {
    final FlutterEventRegistry registry;
    final EventListenerManager.EventHandler callback;

    FlutterEventListener(FlutterEventRegistry registry, EventListenerManager.EventHandler callback) {
        this.registry = registry;
        this.callback = callback;
    }

    @Override
    public void onEvent(String key, Map arguments) {
        //回调是否成功,如果成功则移除监听
        boolean handled = callback.handleEvent(key, arguments);
        // A false result leaves the subscription active for later events.
        if (handled) {
            registry.removeEventListener(callback);
        }
    }
}
