package com.briretec.client.config.provider;

/**
 * Log levels of the log service: AHLogProvider passes each to the app's log.
 */
public interface ILogProvider {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
