/*
 * Receives log messages by tag at four levels, debug through error.
 */
package com.briretec.dinamicX.api;

public interface LogListener {
    void logDebug(String tag, String msg);
    void logInfo(String tag, String msg);
    void logWarn(String tag, String msg);
    void logError(String tag, String msg);
}
