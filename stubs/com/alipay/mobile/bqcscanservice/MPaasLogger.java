// Stand-in for the camera scan service SDK: its log, handed to the logger the app sets.
package com.alipay.mobile.bqcscanservice;

public class MPaasLogger {
    public interface BqcLogger {
        boolean isDebuggable();

        // A logger implements either the StringBuilder or the String forms; the StringBuilder forms
        // hand on to the String ones by default.
        default void i(String tag, StringBuilder msg) {
            i(tag, String.valueOf(msg));
        }

        default void d(String tag, StringBuilder msg) {
            d(tag, String.valueOf(msg));
        }

        default void v(String tag, StringBuilder msg) {
            v(tag, String.valueOf(msg));
        }

        default void w(String tag, StringBuilder msg) {
            w(tag, String.valueOf(msg));
        }

        default void e(String tag, StringBuilder msg) {
            e(tag, String.valueOf(msg));
        }

        default void e(String tag, StringBuilder msg, Throwable throwable) {
            e(tag, String.valueOf(msg), throwable);
        }

        default void i(String tag, String msg) {
        }

        default void d(String tag, String msg) {
        }

        default void v(String tag, String msg) {
        }

        default void w(String tag, String msg) {
        }

        default void e(String tag, String msg) {
        }

        default void e(String tag, String msg, Throwable throwable) {
        }

        default StringBuilder getLocalStringBuilder() {
            return new StringBuilder();
        }

        default boolean checkStringBuilderValid(StringBuilder sb) {
            return sb != null;
        }
    }

    private static volatile BqcLogger logger;

    public static void setLogger(BqcLogger bqcLogger) {
        logger = bqcLogger;
    }

    public static void d(String tag, String... parts) {
        BqcLogger target = logger;
        if (target != null && target.isDebuggable()) {
            StringBuilder sb = target.getLocalStringBuilder();
            for (String part : parts) {
                sb.append(part);
            }
            target.d(tag, sb);
        }
    }

    public static void e(String tag, String... parts) {
        BqcLogger target = logger;
        if (target != null) {
            StringBuilder sb = target.getLocalStringBuilder();
            for (String part : parts) {
                sb.append(part);
            }
            target.e(tag, sb);
        }
    }
}
