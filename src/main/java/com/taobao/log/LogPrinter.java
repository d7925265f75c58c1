/*
 * Output contract used by Logger2: a level check, level-specific printf-style methods, and a raw
 * write with no formatting.
 */
package com.taobao.log;

public interface LogPrinter {
    boolean isLoggable(int level);

    void debug(String tag, String message, Object... args);

    void info(String tag, String message, Object... args);

    void warn(String tag, String message, Object... args);

    void error(String tag, String message, Object... args);

    void logRaw(int i, String tag, String message);
}
