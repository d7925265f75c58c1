/*
 * Logging front end that prefixes each message with the calling source file and line, joins the
 * given parts with commas, and passes the result to a_2.b, a_2.c or a_2.e for info, warn and error
 * respectively.
 */
package com.briretec.media.utils;

import com.taobao.diandian.util.a_2;

public class MediaLog {
    public static void info(String tag, String... msg) {
        String prefixMsg = buildMessage(msg);
        a_2.b(tag, prefixMsg);
    }

    public static void warn(String tag, String... msg) {
        String prefixMsg = buildMessage(msg);
        a_2.c(tag, prefixMsg);
    }

    public static void error(String tag, String... msg) {
        String prefixMsg = buildMessage(msg);
        a_2.e(tag, prefixMsg);
    }

    private static String buildMessage(String... msg) {
        StringBuilder msgBuilder = new StringBuilder();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Starting at index 2 skips the first two stack entries, and frames from MediaLog.java are
        // skipped as well, so the first remaining frame is the caller; if no such frame exists, no
        // prefix is added.
        for (int i = 2; i < stackTrace.length; ++i) {
            if ("MediaLog.java".equals(stackTrace[i].getFileName())) {
                continue;
            }
            msgBuilder.append("(")
                    .append(stackTrace[i].getFileName())
                    .append(":")
                    .append(stackTrace[i].getLineNumber())
                    .append(")");
            break;
        }

        if (msg != null) {
            for (int i = 0; i < msg.length; i++) {
                msgBuilder.append(msg[i]);
                if (i < msg.length - 1) {
                    msgBuilder.append(", ");
                }
            }
        }
        return msgBuilder.toString();
    }
}
