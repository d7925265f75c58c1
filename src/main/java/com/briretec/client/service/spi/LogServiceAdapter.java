/*
 * Implements LogService by passing each tag and message straight to a static AhLogger method;
 * nothing is buffered or filtered here.
 */
package com.briretec.client.service.spi;

import com.briretec.client.log.AhLogger;

public class LogServiceAdapter implements LogService {
    @Override
    public void verbose(String tag, String msg) {
        AhLogger.debug(tag,msg);
    }

    @Override
    public void debug(String tag, String msg) {
        AhLogger.verbose(tag,msg);
    }

    @Override
    public void info(String tag, String msg) {
        AhLogger.info(tag,msg);
    }

    @Override
    public void warning(String tag, String msg) {
        AhLogger.warn(tag,msg);
    }

    @Override
    public void error(String tag, String msg) {
        AhLogger.error(tag,msg);
    }

    @Override
    public void logException(String tag, String msg, Throwable ex) {
        // The only method here that forwards a throwable; the others pass just the tag and
        // message.
        AhLogger.errorWithThrowable(tag,msg,ex);
    }
}
