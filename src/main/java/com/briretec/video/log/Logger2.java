/*
 * Logging contract with info, debug, warn and error levels. setExtras defaults to doing nothing,
 * so Slf4jLogger, which does not override it, ignores extras.
 */
package com.briretec.video.log;

import java.util.Map;

public interface Logger2 {

    void info(String message);

    void debug(String message);

    void warn(String message);

    void warn(String message, Object args);

    void warn(String message, Object... args);

    void error(String message);

    void error(String message, Throwable t);

    /**
     * set extras information.
     */
    default void setExtras(Map<String, String> extras) {

    }
}
