// Stand-in for the PHA container's log helper (obfuscated core.k.d): b = info line.
package com.taobao.pha.core.k;

import android.util.Log;

public class d {

    public static void b(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
