package org.android.agoo.oppo;

import android.content.Context;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.ChatController;

/**
 * Registers the app with the oppo push service, on a device whose channel it is; elsewhere it does
 * nothing.
 */
public class OppoRegistrar {

    public static void register(Context context, String appKey, String appSecret) {
        a_2 callback = ChatController.callbackFor("oppo");
        if (callback != null) {
            callback.b(context, appKey, appSecret);
        }
    }
}
