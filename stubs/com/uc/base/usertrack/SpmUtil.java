// Stand-in for the UC user-tracking SDK's spm helper: an spm is its four parts a.b.c.d, an
// empty part written as 0 (as the app's own SpmUtils writes them).
package com.uc.base.usertrack;

import android.text.TextUtils;

public class SpmUtil {
    public static String buildSpm(String a, String b, String c, String d) {
        return part(a) + "." + part(b) + "." + part(c) + "." + part(d);
    }

    private static String part(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
