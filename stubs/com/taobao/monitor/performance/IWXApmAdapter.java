// Stand-in for the APM SDK's procedure adapter (as the web engine uses it): one procedure with a
// start, time stages, properties and an end.
package com.taobao.monitor.performance;

public interface IWXApmAdapter {
    void onStart(String procedureName);

    void onStage(String stageName, long time);

    void addProperty(String key, Object value);

    void onEnd();
}
