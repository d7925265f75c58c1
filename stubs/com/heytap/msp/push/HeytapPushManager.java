// Stand-in for the OPPO (Heytap) push SDK. This device has no Heytap push service: push is not
// supported and a registration is answered with an error code and no register id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** The code the service answers with when it is not on the device. */
    public static final int CODE_SERVICE_UNAVAILABLE = -2;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(CODE_SERVICE_UNAVAILABLE, null);
        }
    }
}
