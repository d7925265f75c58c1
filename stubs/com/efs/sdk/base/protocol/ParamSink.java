// Stand-in for the app-monitoring SDK's report parameters: values by group and key.
package com.efs.sdk.base.protocol;

public interface ParamSink {
    void put(String group, String key, Object value);
}
