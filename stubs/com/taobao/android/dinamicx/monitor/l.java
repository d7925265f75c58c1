// Stand-in for the card engine's monitor: told about render and download failures.
package com.taobao.android.dinamicx.monitor;

public interface l {
    void a(String bizType, String message);
}
