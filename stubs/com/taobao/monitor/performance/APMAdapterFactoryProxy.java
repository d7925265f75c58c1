// Stand-in for the APM SDK's adapter factory. No APM collector is reachable here: each adapter
// collects its procedure and writes it to the Android log when it ends.
package com.taobao.monitor.performance;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class APMAdapterFactoryProxy {
    private static final APMAdapterFactoryProxy INSTANCE = new APMAdapterFactoryProxy();

    public static APMAdapterFactoryProxy instance() {
        return INSTANCE;
    }

    public IWXApmAdapter createApmAdapterByType(String type) {
        return new LogAdapter(type);
    }

    private static class LogAdapter implements IWXApmAdapter {
        private final String type;
        private final Map<String, Object> stages = new LinkedHashMap<>();
        private final Map<String, Object> properties = new LinkedHashMap<>();
        private String procedure;

        LogAdapter(String type) {
            this.type = type;
        }

        @Override
        public void onStart(String procedureName) {
            procedure = procedureName;
        }

        @Override
        public void onStage(String stageName, long time) {
            stages.put(stageName, time);
        }

        @Override
        public void addProperty(String key, Object value) {
            properties.put(key, value);
        }

        @Override
        public void onEnd() {
            Log.i("Apm", type + "/" + procedure + " stages " + stages + " properties " + properties);
        }
    }
}
