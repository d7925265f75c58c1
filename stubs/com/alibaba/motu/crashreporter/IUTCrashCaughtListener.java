// Stand-in for the crash reporter's crash listener: told of an uncaught crash, it gives extra
// values to add to the report (or null).
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
