/*
 * Abstracts logging behind five level methods and one exception method, each taking a tag and a
 * message.
 */
package com.briretec.client.service.spi;

public interface LogService {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warning(String tag, String msg);

    void error(String tag, String msg);

    void logException(String tag, String msg, Throwable ex);
}
