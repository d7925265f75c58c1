// Stand-in for the real-person verification SDK's entry point. No verification service (camera
// liveness check and identity audit) is reachable here, so every verification ends with
// AUDIT_EXCEPTION and nobody is verified.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    private static RPEnv env = RPEnv.ONLINE;

    public static void init(Context context, RPEnv rpEnv) {
        env = rpEnv;
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_EXCEPTION, "-1", "no verification service (" + env + ")");
        }
    }
}
