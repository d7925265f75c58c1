package org.android.agoo.mezu;

import android.content.Context;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.ChatController;

/**
 * Registers the app with the meizu push service, on a device whose channel it is; elsewhere it does
 * nothing.
 */
public class MeizuRegistrar {

    public static void register(Context context, String appId, String appKey) {
        a_2 callback = ChatController.callbackFor("meizu");
        if (callback != null) {
            callback.c(context, appId, appKey);
        }
    }
}
