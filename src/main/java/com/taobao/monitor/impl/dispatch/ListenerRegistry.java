/*
 * Static lookup from a name to a Listenable. register stores the entry for a name, replacing any
 * earlier one under the same name. find returns the stored entry, or EmptyDispatcher.EMPTY when
 * none exists. isNull treats both null and that empty instance as "nothing registered".
 */
package com.taobao.monitor.impl.dispatch;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    private static Map<String,Listenable> listeners = new HashMap<>();

    public static void register(String name,Listenable listener){
        listeners.put(name,listener);
    }

    public static Listenable find(String type){
        Listenable listenable = listeners.get(type);
        // Unregistered types get the shared empty dispatcher instead of null.
        return listenable == null ? EmptyDispatcher.EMPTY : listenable;
    }

    public static boolean isNull(Listenable listenable){
        return listenable == null || listenable == EmptyDispatcher.EMPTY;
    }
}
