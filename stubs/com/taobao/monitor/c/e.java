// Stand-in for the APM SDK's custom procedure (obfuscated name e): a named set of stages (time
// points) and properties, ended by a(). No APM collector is reachable: the ended procedure is
// written to the Android log.
package com.taobao.monitor.c;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    private final String name;
    private final Map<String, Long> stages = new LinkedHashMap<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private String event;

    e(String name) {
        this.name = name;
    }

    /** Names the event the procedure reports. */
    public e d_(String event) {
        this.event = event;
        return this;
    }

    /** A stage and its time. */
    public e a(String stage, long time) {
        stages.put(stage, time);
        return this;
    }

    /** A property. */
    public e a(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    /** Ends the procedure. */
    public void a() {
        Log.i("APM", name + "/" + event + " stages=" + stages + " properties=" + properties);
    }
}
