// Stand-in for Flutter's Log (io.flutter.Log), under the name the generated registrant imports.
package io.flutter;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void b(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
