/*
 * Resolves components by dispatching a lookup event through an ActionHandler and reading the
 * answer back from a pooled EventParams object, keyed by the requested class. getComponent fixes
 * the event type at 504 and limits results to StateMarker types; lookupComponent accepts any event
 * type.
 */
package com.briretec.video.framework.util;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.markers.StateMarker;

public class ComponentUtils {

    private static final int TYPE_GET_COMPONENT = 504;

    /**
     * Returns obj cast to type, or defaultValue when obj is non-null and not an instance; a null
     * obj returns null, not the default.
     */
    public static <T> T castOrDefault(Object obj, Class<T> type, T defaultValue) {
        if (obj != null) {
            if (!type.isInstance(obj)) {
                return defaultValue;
            }
        }

        return (T) obj;
    }

    public static <T extends StateMarker> T getComponent(ActionHandler viewInterface, Class<T> type) {
        T comp = lookupComponent(viewInterface, type, TYPE_GET_COMPONENT);
        return comp;
    }

    public static <T> T lookupComponent(ActionHandler viewInterface, Class<T> type, int eventType) {
        T comp;
        EventParams params = EventParams.obtain();
        EventParams.dispatchAction(viewInterface, eventType, (Object) type, params);
        // The answer lives in params, so it must be read before params is recycled on the next
        // line.
        comp = (T) EventParams.getParam(params, type, null);
        params.recycle();
        return comp;
    }

}
