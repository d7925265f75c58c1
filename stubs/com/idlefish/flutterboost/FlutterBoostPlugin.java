// Stand-in for FlutterBoost's plugin (com.idlefish.flutterboost): the channel between the native
// pages and the Flutter side. Events from the Flutter side reach the listeners added for their
// key; events to the Flutter side go to the engine's messenger on the "flutter_boost" channel.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;

public class FlutterBoostPlugin implements FlutterPlugin {
    public static final String CHANNEL = "flutter_boost";

    /** The listener form of older callers. */
    public interface EventListener extends com.idlefish.flutterboost.EventListener {
    }

    private final Map<String, LinkedList<b_2>> listeners = new HashMap<>();
    private FlutterEngine engine;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        engine = binding.getFlutterEngine();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        engine = null;
    }

    public k addEventListener(final String key, final b_2 listener) {
        LinkedList<b_2> list = listeners.get(key);
        if (list == null) {
            list = new LinkedList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        final LinkedList<b_2> owner = list;
        return new k(new Runnable() {
            @Override
            public void run() {
                owner.remove(listener);
            }
        });
    }

    /** An event from the Flutter side: every listener of the key gets it, in the order added. */
    public void onEventFromFlutter(String key, Map args) {
        LinkedList<b_2> list = listeners.get(key);
        if (list == null) {
            return;
        }
        for (b_2 listener : new ArrayList<>(list)) {
            listener.a(key, args);
        }
    }

    public void sendEventToFlutter(String key, Map args) {
        if (engine == null) {
            return;
        }
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("key", key);
        arguments.put("arguments", args);
        engine.getDartExecutor().sendToDart(CHANNEL, new MethodCall("sendEventToFlutter", arguments), null);
    }

    /** The older name of sendEventToFlutter. */
    public void sendEvent(String key, Map args) {
        sendEventToFlutter(key, args);
    }

    public List<String> eventKeys() {
        return new ArrayList<>(listeners.keySet());
    }
}
