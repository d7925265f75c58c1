package org.android.agoo.vivo;

import android.content.Context;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.ChatController;

/**
 * Registers the app with the vivo push service, on a device whose channel it is; elsewhere it does
 * nothing.
 */
public class VivoRegistrar {

    public static void register(Context context) {
        a_2 callback = ChatController.callbackFor("vivo");
        if (callback != null) {
            callback.a(context);
        }
    }
}
