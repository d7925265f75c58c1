/*
 * Formats printf-style log messages, takes a Throwable from the end of the argument list, and
 * writes the message, the throwable's string and its stack trace as separate Android log lines.
 * Output goes through ReflectiveLog, which looks up Log.println reflectively once when the class
 * loads and falls back to a direct call if the lookup or any invocation fails.
 */
package com.uc.sandboxExport.helper;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public final class LogHelper {
    public static String formatMessage(String msg, Object... arg) {
        try {
            // Formatting runs only when arguments are given; if format throws, the raw template is
            // returned, e.g. ("%d items", 3) gives "3 items" but ("%d items", "x") gives "%d
            // items".
            if (arg != null && arg.length != 0) {
                msg = String.format(Locale.getDefault(), msg, arg);
            }
        } catch (Throwable tr) {
        }

        return msg;
    }

    public static Throwable extractThrowable(Object[] arg) {
        Throwable throwable = null;
        if (arg == null || arg.length == 0) {
            throwable = null;
        } else {
            // Only the last element is checked, and it also stays a format argument, so ("failed:
            // %s", ex) puts ex's text in the message and logs its stack trace too.
            Object lastObj = arg[arg.length - 1];
            if (lastObj instanceof Throwable) {
                throwable = (Throwable) lastObj;
            }
        }
        return throwable;
    }

    public static void printLog(int level, String tag, String msg, Throwable th) {
        ReflectiveLog.println(level, tag, msg);
        if (th != null) {
            ReflectiveLog.println(level, tag, th.toString());
            ReflectiveLog.println(level, tag, Log.getStackTraceString(th));
        }
    }

    public static void error(String tag, String msg) {
        printLog(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable th) {
        printLog(Log.ERROR, tag, msg, th);
    }

    public static void info(String tag, String msg, Object... arg) {
        msg = formatMessage(msg, arg);
        Throwable th = extractThrowable(arg);
        if (th != null) {
            printLog(Log.INFO, tag, msg, th);
        } else {
            printLog(Log.INFO, tag, msg, null);
        }
    }

    /**
     * A call with one Throwable argument binds to the non-varargs error overload above, so this
     * version handles every other argument list.
     */
    public static void error(String tag, String msg, Object... arg) {
        msg = formatMessage(msg, arg);
        Throwable th = extractThrowable(arg);
        if (th != null) {
            error(tag, msg, th);
        } else {
            error(tag, msg);
        }
    }

    /**
     * Calls Log.println through reflection, falling back to a direct call if the lookup or invocation fails.
     */
    static final class ReflectiveLog {
        private static Method printlnMethod = null;

        static {
            try {
                Class logClazz = Class.forName("android.util.Log");
                printlnMethod = logClazz.getDeclaredMethod("println", int.class,
                        String.class, String.class);
            } catch (Throwable tr) {
            }
        }

        public static void println(int level, String tag, String msg) {
            if (printlnMethod != null) {
                try {
                    printlnMethod.invoke(null, level, tag, msg);
                    return;
                } catch (Throwable tr) {
                    // One failed invocation disables the reflective path for all later calls; this
                    // message still goes out through the direct call below.
                    printlnMethod = null;
                }
            }
            Log.println(level, tag, msg);
        }
    }
}
