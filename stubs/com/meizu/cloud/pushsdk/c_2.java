// Stand-in for the Meizu (Flyme) push SDK's manager. This device has no Flyme push service, so a
// registration goes nowhere.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class c_2 {

    /** Registers the app with the Flyme push service. */
    public static void a(Context context, String appId, String appKey) {
    }
}
