// Stand-in for the push channel SDK's log: writes to the platform log; extra values are appended
// to the message.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {

    public static void i(String tag, String msg, Object... values) {
        Log.i(tag, join(msg, values));
    }

    public static void e(String tag, String msg, Object... values) {
        Log.e(tag, join(msg, values));
    }

    public static void e(String tag, String msg, Throwable throwable, Object... values) {
        Log.e(tag, join(msg, values), throwable);
    }

    private static String join(String msg, Object[] values) {
        if (values == null || values.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        return sb.toString();
    }
}
