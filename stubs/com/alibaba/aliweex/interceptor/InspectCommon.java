// Stand-in for the Weex host's inspector record base: the fields of one inspected request, by key.
package com.alibaba.aliweex.interceptor;

import java.util.HashMap;
import java.util.Map;

public abstract class InspectCommon {
    protected final Map<String, Object> payload = new HashMap<>();

    public abstract void setUrl(String url);
}
