package com.briretec.video.framework.base;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The values that travel with an action between {@link ActionHandler}s, keyed by
 * {@link EventKeys}. Instances come from a small pool: {@link #obtain()} and {@link #recycle()}.
 * A single object sent with an action ({@link #dispatch}, {@link #attach}, {@link #fill}) stands
 * under {@link EventKeys#DATA} and {@link EventKeys#SOURCE}, and is found again by its type.
 */
public class EventParams {

    private static final int MAX_POOL_SIZE = 32;
    private static final ArrayDeque<EventParams> POOL = new ArrayDeque<>();

    private final Map<String, Object> values = new HashMap<>();

    private EventParams() {
    }

    public static EventParams obtain() {
        synchronized (POOL) {
            EventParams params = POOL.poll();
            return params != null ? params : new EventParams();
        }
    }

    public static EventParams copyOf(EventParams source) {
        EventParams params = obtain();
        if (source != null) {
            params.values.putAll(source.values);
        }
        return params;
    }

    public void recycle() {
        values.clear();
        synchronized (POOL) {
            if (POOL.size() < MAX_POOL_SIZE && !POOL.contains(this)) {
                POOL.push(this);
            }
        }
    }

    public EventParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * The value under key, or defaultValue when there is none.
     */
    public Object getOrDefault(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public boolean contains(String key) {
        return has(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    /**
     * Sends these params with the action to handler, the output being discarded.
     */
    public EventParams sendTo(ActionHandler handler, int action) {
        if (handler != null) {
            handler.handleAction(action, this, null);
        }
        return this;
    }

    /**
     * The value under key if it is a T, else defaultValue (also for null params).
     */
    public static <T> T get(EventParams params, String key, Class<T> type, T defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        Object value = params.values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static <T> T getValue(EventParams params, String key, Class<T> type, T defaultValue) {
        return get(params, key, type, defaultValue);
    }

    public static <T> T getOrDefault(EventParams params, String key, Class<T> type, T defaultValue) {
        return get(params, key, type, defaultValue);
    }

    /**
     * The object sent with the action if it is a T, else the first value that is one.
     */
    public static <T> T get(EventParams params, Class<T> type, T defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        Object data = params.values.get(EventKeys.DATA);
        if (type.isInstance(data)) {
            return type.cast(data);
        }
        for (Object value : params.values.values()) {
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return defaultValue;
    }

    public static <T> T getOrDefault(EventParams params, Class<T> type, T defaultValue) {
        return get(params, type, defaultValue);
    }

    public static <T> T getParam(EventParams params, Class<T> type, T defaultValue) {
        return get(params, type, defaultValue);
    }

    /**
     * Puts object into params as the object of the action.
     */
    public static EventParams attach(EventParams params, Object object) {
        if (params != null) {
            params.put(EventKeys.DATA, object);
            params.put(EventKeys.SOURCE, object);
        }
        return params;
    }

    public static EventParams fill(EventParams params, Object object) {
        return attach(params, object);
    }

    /**
     * Sends action to handler with object as its object.
     */
    public static boolean dispatch(ActionHandler handler, int action, Object object) {
        return dispatchAction(handler, action, object, null);
    }

    public static boolean dispatchAction(ActionHandler handler, int action, Object object, EventParams output) {
        if (handler == null) {
            return false;
        }
        EventParams input = attach(obtain(), object);
        boolean handled = handler.handleAction(action, input, output);
        input.recycle();
        return handled;
    }

    /**
     * Asks handler for a T with action and returns the answer, or defaultValue when there is none.
     */
    public static <T> T request(ActionHandler handler, int action, Class<T> type, T defaultValue) {
        if (handler == null) {
            return defaultValue;
        }
        EventParams output = obtain();
        handler.handleAction(action, null, output);
        T value = get(output, type, defaultValue);
        output.recycle();
        return value;
    }

    public static <T> T query(ActionHandler handler, int action, Class<T> type, T defaultValue) {
        return request(handler, action, type, defaultValue);
    }
}
