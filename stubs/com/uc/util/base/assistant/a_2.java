// Stand-in for the UC utility library's silent-exception reporter (callers name it a_2): the
// exception is logged and swallowed.
package com.uc.util.base.assistant;

import android.util.Log;

public class a_2 {

    public static void a(Throwable e) {
        Log.w("UCAssert", "silent exception", e);
    }
}
