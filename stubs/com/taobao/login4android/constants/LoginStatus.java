// Stand-in for the sign-in SDK's in-progress status: whether a sign-in is under way.
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {
    private static volatile boolean isLogining;

    /** A new process has no sign-in under way. */
    public static void init(Context context) {
        isLogining = false;
    }

    public static boolean isLogining() {
        return isLogining;
    }

    public static void setLogining(boolean logining) {
        isLogining = logining;
    }
}
