// Stand-in for the card engine's log: writes to android.util.Log under a "DinamicX" prefix.
package com.taobao.android.dinamicx.e;

import android.util.Log;

public class a_2 {
    private static final String TAG = "DinamicX";

    /** Debug messages of a tag. */
    public static void a(String tag, String... messages) {
        Log.d(TAG + "_" + tag, join(messages));
    }

    /** Error of a tag with its exception. */
    public static void a(String tag, String message, Throwable e) {
        Log.e(TAG + "_" + tag, message, e);
    }

    /** Info messages. */
    public static void b(String... messages) {
        Log.i(TAG, join(messages));
    }

    /** Error of a tag. */
    public static void d(String tag, String message) {
        Log.e(TAG + "_" + tag, String.valueOf(message));
    }

    /** Error. */
    public static void d(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    private static String join(String[] messages) {
        if (messages == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String m : messages) {
            sb.append(m);
        }
        return sb.toString();
    }
}
