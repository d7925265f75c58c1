/*
 * Static logging front end that forwards to a swappable LogPrinter and falls back to AndroidLogger
 * when none is set. Each level method checks the sink's isLoggable before passing anything on.
 * debug first rewrites %K placeholders, so a byte count is printed as a readable size.
 */
package com.taobao.log;

import android.util.Log;

import java.util.Locale;

public class Logger2 {

    private static LogPrinter sink;

    /**
     * Replaces the sink for all later calls; passing null makes the next call reinstall
     * AndroidLogger.
     */
    public static void setSink(LogPrinter sink) {
        Logger2.sink = sink;
    }

    private static void ensureSink() {
        if (sink == null) {
            sink = new AndroidLogger();
        }
    }

    /** format file size*/
    public static String formatFileSize(long fileSize) {
        // Zero and negative sizes are returned as plain numbers, e.g. -5 gives "-5".
        if(fileSize <= 0) {
            return String.valueOf(fileSize);
        }

        float tmpSize = (float)fileSize;
        String size = "B";

        // Divides by 1024 whenever the value exceeds 900, so the unit steps up before reaching
        // 1024: 1000 bytes becomes 0.98KB and 2,000,000 becomes 1.91MB.
        if(tmpSize > 900) {
            tmpSize /= 1024;
            size = "KB";
        }

        if(tmpSize > 900) {
            tmpSize /= 1024;
            size = "MB";
        }

        if(tmpSize > 900) {
            tmpSize /= 1024;
            size = "GB";
        }

        if(tmpSize > 900) {
            tmpSize /= 1024;
            size = "TB";
        }

        if(tmpSize > 900) {
            tmpSize /= 1024;
            size = "PB";
        }

        String result;
        if(tmpSize < 1) {
            result = String.format(Locale.getDefault(), "%.2f", tmpSize);
        } else if(tmpSize < 10){
            result = String.format(Locale.getDefault(), "%.2f", tmpSize);
        } else if(tmpSize < 100) {
            result = String.format(Locale.getDefault(), "%.2f", tmpSize);
        } else {
            // At 100 and above only whole numbers are shown: 500 bytes gives "500B".
            result = String.format(Locale.getDefault(), "%.0f", tmpSize);
        }

        return result + size;
    }

    /** format log msg*/
    public static String formatMessage(String base, Object... args) {
        char ch;
        int startIndex = 0, argIndex = 0;
        char data[] = base.toCharArray();
        int length = data.length;
        // Visits each '%' that has a following character; the loop ends when no '%' remains or the
        // last one is the final character.
        while ( (startIndex=base.indexOf('%',startIndex)) >=0 && startIndex < length - 1) {
            ch = base.charAt(++startIndex);
            // Each letter conversion uses up one argument, so argIndex tracks which argument a
            // placeholder refers to; in "%s took %K", %K maps to args[1].
            if ( Character.isLetter(ch) ) {
                if (ch == 'K' && argIndex < args.length) {
                    // The argument is expected to be a boxed Integer; it is replaced in place by
                    // the size text and the K becomes s, so the sink's formatter prints that
                    // string.
                    long fileSize = (long) ((int) args[argIndex]);
                    args[argIndex] = formatFileSize(fileSize);
                    data[startIndex] = 's';
                }
                ++argIndex;
            }
        }
        return new String(data);
    }

    public static boolean isLoggable(int level) {
        ensureSink();
        return sink.isLoggable(level);
    }

    public static void debug(String tag, String message, Object... args) {
        ensureSink();
        // Only debug runs formatMessage, so %K is rewritten only at this level.
        if (sink.isLoggable(Log.DEBUG)) {
            message = formatMessage(message,args);
            sink.debug(tag,message, args);
        }
    }

    public static void info(String tag, String message, Object... args) {
        ensureSink();
        if (sink.isLoggable(Log.INFO)) {
            sink.info(tag, message, args);
        }
    }

    public static void warn(String tag, String message, Object... args) {
        ensureSink();
        if (sink.isLoggable(Log.WARN)) {
            sink.warn(tag, message, args);
        }
    }

    public static void error(String tag, String message, Object... args) {
        ensureSink();
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(tag, message, args);
        }
    }

    public static void logRaw(int level, String tag, String message) {
        ensureSink();
        // The check uses ERROR and the write always goes out at ERROR, whatever level was passed.
        if (sink.isLoggable(Log.ERROR)) {
            sink.logRaw(Log.ERROR, tag, message);
        }
    }
}
