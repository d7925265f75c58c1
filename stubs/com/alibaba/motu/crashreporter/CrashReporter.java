// Stand-in for the crash reporter core: the properties written into each crash report.
package com.alibaba.motu.crashreporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    final Map<String, String> properties = new ConcurrentHashMap<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setProperty(y.a_2 property) {
        if (property != null && property.key != null && property.value != null) {
            properties.put(property.key, property.value);
        }
    }
}
