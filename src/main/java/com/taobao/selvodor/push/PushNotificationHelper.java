/*
 * Passes a parsed push to every registered non-null AgooPushListener; this class displays nothing
 * itself.
 */
package com.taobao.selvodor.push;

import android.content.Context;

import com.taobao.selvodor.push.agoo.AgooPushListener;

import java.util.HashSet;

public class PushNotificationHelper {
    /**
     * Static, so a listener stays registered for the life of the process until it is removed; each
     * listener is held once, and order is unspecified.
     */
    private static HashSet<AgooPushListener> sAgooPushListeners = new HashSet<>();

    public static void addAgooPushListener(AgooPushListener item){
        sAgooPushListeners.add(item);
    }
    public static void removeAgooPushListener(AgooPushListener item){
        sAgooPushListeners.remove(item);
    }

    public static void popUpNotification(Context context,final PushApiOutData pushApiOutData){
        // Adding or removing listeners inside onPushMessage would change the set mid-iteration and
        // throw ConcurrentModificationException.
        for (final AgooPushListener l : sAgooPushListeners) {
            if (l != null) {
                l.onPushMessage(pushApiOutData);
            }
        }
    }
}
