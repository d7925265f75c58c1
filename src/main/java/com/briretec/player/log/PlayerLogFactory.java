/*
 * Adapts the Logger2 interface onto PlayerLog, with one logger per name and the name used as the
 * tag. Warnings have no level of their own and go out at info level. Arguments are appended to the
 * message, not substituted into it.
 */
package com.briretec.player.log;

import com.briretec.player.util.PlayerLog;
import com.briretec.video.log.LogFactory;
import com.briretec.video.log.Logger2;

/**
 * Loggers that write through {@link PlayerLog}.
 */
public class PlayerLogFactory implements LogFactory {

    @Override
    public Logger2 getLogger(String name) {
        return new PlayerLogger(name);
    }

    static class PlayerLogger implements Logger2 {
        private final String tag;

        PlayerLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void info(String message) {
            PlayerLog.logInfo(tag, message);
        }

        @Override
        public void debug(String message) {
            PlayerLog.logDebug(tag, message);
        }

        @Override
        public void warn(String message) {
            PlayerLog.logInfo(tag, message);
        }

        @Override
        public void warn(String message, Object args) {
            // The single argument is appended after a space; for example, warn("x", 5) logs "x 5".
            PlayerLog.logInfo(tag, message + " " + args);
        }

        @Override
        public void warn(String message, Object... args) {
            // The arguments are written as an array; for example, warn("x", 1, 2) logs "x [1, 2]".
            PlayerLog.logInfo(tag, message + " " + java.util.Arrays.toString(args));
        }

        @Override
        public void error(String message) {
            PlayerLog.logError(tag, message);
        }

        @Override
        public void error(String message, Throwable t) {
            // Only the throwable's toString is logged, with no stack trace.
            PlayerLog.logError(tag, message + " " + t);
        }
    }
}
