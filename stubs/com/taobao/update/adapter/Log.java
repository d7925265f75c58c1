// Stand-in for the update SDK's logging adapter interface (the app gives LogImpl).
package com.taobao.update.adapter;

public interface Log {
    void debug(String tag, String value);

    void error(String tag, String value, Throwable... throwables);
}
