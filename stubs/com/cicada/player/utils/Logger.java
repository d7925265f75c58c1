// Stand-in for the video player SDK's native log switch: keeps the level that is set.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {

    public enum LogLevel {
        AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING, AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE
    }

    private static Logger instance;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }

    public LogLevel getLogLevel() {
        return level;
    }
}
