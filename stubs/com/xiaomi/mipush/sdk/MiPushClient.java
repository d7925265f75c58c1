// Stand-in for the Xiaomi push SDK. This device has no MiPush service, so a registration goes
// nowhere.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
