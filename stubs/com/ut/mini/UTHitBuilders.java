// Stand-in for the user-tracking analytics SDK's hit builders: each builds the field map that
// UTTracker.send takes.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null && value != null) {
                fields.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /**
     * A control (click) hit: event 2101, arg1 = page_control.
     */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String page, String controlName) {
            fields.put("PAGE", page);
            fields.put("EVENTID", "2101");
            fields.put("ARG1", page + "_" + controlName);
        }
    }

    /**
     * A custom hit: event 19999, arg1 = the event name.
     */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventName) {
            fields.put("EVENTID", "19999");
            fields.put("ARG1", eventName);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            if (page != null) {
                fields.put("PAGE", page);
            }
            return this;
        }
    }
}
