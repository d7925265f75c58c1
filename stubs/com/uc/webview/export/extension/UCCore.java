// Stand-in for the UC core's switches (com.uc.webview.export.extension): the system web view
// stands in for the UC core, so the switches are only kept.
package com.uc.webview.export.extension;

import android.content.Context;

public class UCCore {
    private static boolean forbidHomoDisabler;

    public static void setForbidHomoDisabler(Context context, boolean forbid) {
        forbidHomoDisabler = forbid;
    }

    public static boolean isForbidHomoDisabler() {
        return forbidHomoDisabler;
    }
}
