/*
 * Static logging facade for the downloader that forwards every call to one swappable LogPrinter.
 * By default that printer is a SystemLogPrinter writing to the Android log.
 */
package com.uc.browser.download.downloader;

public class Logger2 {

    /**
     * Passing null turns logging off, because each log method checks for a null printer before
     * forwarding.
     */
    public static void setLogPrinter(LogPrinter logPrinter) {
        sInstance = logPrinter;
    }

    /**
     * Must stay declared before sInstance: static fields initialize in textual order, so sInstance
     * picks up this non-null default.
     */
    private static LogPrinter sDefaultInstance = new SystemLogPrinter();
    private static LogPrinter sInstance = sDefaultInstance;

    public interface LogPrinter {
        void info(String tag, String format, Object... args);

        void error(String tag, String format, Object... args);

        void debug(String tag, String format, Object... args);

        void warn(String tag, String format, Object... args);
    }

    public static void logError(String tag, String format, Object... args) {
        if (sInstance != null) {
            sInstance.error(tag, format, args);
        }
    }

    public static void logWarn(String tag, String format, Object... args) {
        if (sInstance != null) {
            sInstance.warn(tag, format, args);
        }
    }



    public static void logInfo(String tag, String format, Object... args) {
        if (sInstance != null) {
            sInstance.info(tag, format, args);
        }
    }

    public static void logDebug(String tag, String format, Object... args) {
        if (sInstance != null) {
            sInstance.debug(tag, format, args);
        }
    }

    public static void setDebugEnabled(boolean enable) {

    }

    /**
     * The single-argument overloads use the fixed tag UcDownloader and pass no arguments, so
     * SystemLogPrinter logs the message exactly as given.
     */
    @Deprecated
    public static void logDebug(String message) {
        logDebug("UcDownloader", message);
    }

    @Deprecated
    public static void logInfo(String message) {
        logInfo("UcDownloader", message);
    }

    @Deprecated
    public static void logWarn(String message) {
        logWarn("UcDownloader", message);
    }

    @Deprecated
    public static void logError(String message) {
        logError("UcDownloader", message);
    }


}
