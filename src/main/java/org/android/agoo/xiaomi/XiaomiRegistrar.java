package org.android.agoo.xiaomi;

import android.content.Context;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.ChatController;

/**
 * Registers the app with the xiaomi push service, on a device whose channel it is; elsewhere it does
 * nothing.
 */
public class XiaomiRegistrar {

    public static void register(Context context, String appId, String appKey) {
        a_2 callback = ChatController.callbackFor("xiaomi");
        if (callback != null) {
            callback.a(context, appId, appKey);
        }
    }
}
