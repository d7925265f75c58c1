package org.android.agoo.huawei;

import android.content.Context;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.ChatController;

/**
 * Registers the app with the huawei push service, on a device whose channel it is; elsewhere it does
 * nothing.
 */
public class HuaweiRegistrar {

    public static void register(Context context) {
        a_2 callback = ChatController.callbackFor("huawei");
        if (callback != null) {
            callback.a(context, null);
        }
    }
}
