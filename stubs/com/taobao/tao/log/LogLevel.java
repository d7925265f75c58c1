// Stand-in for the TLog SDK's LogLevel: the log levels, lowest first.
package com.taobao.tao.log;

public enum LogLevel {
    ALL, V, D, I, W, E;

    public String getName() {
        return name();
    }
}
