// Stand-in for the gateway client's logger; writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile LogEnable level = LogEnable.InfoEnable;
    private static volatile boolean printLog = true;

    public static boolean isLogEnable(LogEnable logEnable) {
        return printLog && logEnable.ordinal() >= level.ordinal();
    }

    /** Sets the lowest level written. */
    public static void a(LogEnable logEnable) {
        level = logEnable;
    }

    /** Whether logs are written. */
    public static boolean a() {
        return printLog;
    }

    /** Turns writing logs on or off. */
    public static void a(boolean print) {
        printLog = print;
    }

    /** Turns the remote log on or off; this stand-in has none. */
    public static void b(boolean enable) {
    }

    /** Info log. */
    public static void a(String tag, String msg) {
        i(tag, msg);
    }

    /** Debug log. */
    public static void b(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable(LogEnable.WarnEnable)) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (isLogEnable(LogEnable.WarnEnable)) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, msg, t);
    }
}
