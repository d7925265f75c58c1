// Stand-in for the APM SDK's Procedure: the measurements of one page. No APM server is reachable,
// so each lifecycle step, render stage and property is kept in the procedure and logged.
package com.taobao.monitor.procedure;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties, Lifecycle and Stage all write through record into one map, so a repeated step such
 * as a second onAppear replaces the earlier value. Log lines show a null page name until onCreate
 * has run.
 */
public class Procedure {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Properties properties = new Properties();
    private final Lifecycle lifecycle = new Lifecycle();
    private final Stage stage = new Stage();
    private String pageName;

    public Properties properties() {
        return properties;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public Stage stage() {
        return stage;
    }

    private void record(String key, Object value) {
        values.put(key, value);
        Log.d("Procedure", pageName + " " + key + "=" + value);
    }

    public class Properties {
        public void addProperty(String key, Object value) {
            record(key, value);
        }
    }

    public class Lifecycle {
        public void onCreate(String pageName, String url, Map<String, Object> extra) {
            Procedure.this.pageName = pageName;
            record("url", url);
            record("create", System.currentTimeMillis());
        }

        public void onAppear() {
            record("appear", System.currentTimeMillis());
        }

        public void onDisappear() {
            record("disappear", System.currentTimeMillis());
        }

        public void onDestroy() {
            record("destroy", System.currentTimeMillis());
        }
    }

    public class Stage {
        public void onRenderStart(long time) {
            record("renderStart", time);
        }

        public void onRenderPercent(float percent, long time) {
            record("renderPercent", percent + "@" + time);
        }

        public void onVisible(long time) {
            record("visible", time);
        }

        public void onInteractive(long time) {
            record("interactive", time);
        }

        public void onLoadError(int code) {
            record("loadError", code);
        }
    }
}
