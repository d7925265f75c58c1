// Stand-in for the APM SDK's logger interface: where the monitor's log lines go (the app's
// adapter is LogAdapter, which writes them to TLog).
package com.taobao.monitor.logger;

public interface Logger {
    void log(String message, Object... args);
}
