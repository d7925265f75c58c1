/*
 * Destination that PlayerLog writes to, with verbose, info, error and exception channels, each
 * taking a tag.
 */
package com.briretec.player.util;

public interface LogSink {

    public void verbose(String tag, String msg);
    public void info(String tag, String msg);
    public void error(String tag, String msg);
    public void exception(String tag, String message, Exception e);

}
