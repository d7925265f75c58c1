/*
 * Keeps a static table of named event handlers grouped by owner object. Handlers are registered
 * per owner, dropped together when that owner unregisters, and reached by name through dispatch.
 * Every access to the shared map runs under a lock on that map, so register, unregister and
 * dispatch never interleave. Entries stay in the table until unregister is called for their owner.
 */
package com.briretec.dinamicX.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.briretec.dinamicX.ImageServiceManager;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

public class EventRegistry {

    private static final Map<String, Map<String, EventHandler>> handlers = new HashMap<>();

    public static void register(Object owner, String eventName, EventHandler eventHandler) {
        if (owner == null || TextUtils.isEmpty(eventName) || eventHandler == null) {
            return;
        }
        synchronized (handlers) {
            String key = buildKey(owner);
            Map<String, EventHandler> map = handlers.get(key);
            if (map == null) {
                map = new HashMap<>();
                handlers.put(key, map);
            }
            // Within one owner, the first handler for a name wins. A second registration under the
            // same name is not stored; it only shows a toast when the image service manager
            // reports enabled.
            EventHandler handler = map.get(eventName);
            if (handler == null) {
                map.put(eventName, eventHandler);
            } else {
                if (ImageServiceManager.getInstance().isEnabled()) {
                    ToastUtils.showToast(eventName + " has been registered! Please use another name instead.");
                }
            }
        }
    }

    private static String buildKey(@NonNull Object object) {
        // The key joins the class name and the hex hash code, so an owner of class a.Page with
        // hash 255 maps to 'a.Page_ff'. Two owners with the same class and hash share one handler
        // map.
        return object.getClass().getName() + "_" + Integer.toHexString(object.hashCode());
    }

    public static void unregister(Object owner) {
        if (owner == null) {
            return;
        }
        synchronized (handlers) {
            String key = buildKey(owner);
            handlers.remove(key);
        }
    }

    public static void dispatch(String eventName, @NonNull DXEvent event, @Nullable Object[] args, @NonNull DXRuntimeContext dxRuntimeContext) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (handlers) {
            for (Map.Entry<String, Map<String, EventHandler>> handlersEntry : handlers.entrySet()) {
                Map<String, EventHandler> map = handlersEntry.getValue();
                if (map != null) {
                    for (Map.Entry<String, EventHandler> entry : map.entrySet()) {
                        // Each owner's map holds at most one handler per name, so the break stops
                        // the scan after a match. Handlers with the same name under different
                        // owners all run, in HashMap iteration order.
                        if (TextUtils.equals(entry.getKey(), eventName)) {
                            EventHandler handler = entry.getValue();
                            if (handler != null) {
                                handler.handleEvent(event, args, dxRuntimeContext);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
