// Stand-in for FlutterBoost's FlutterBoostRouteOptions (com.idlefish.flutterboost): one page to open.
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.Map;

/**
 * Built by a public constructor here, where FlutterBoost uses a builder.
 */
public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;

    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, int requestCode) {
        this.pageName = pageName;
        this.arguments = arguments != null ? arguments : new HashMap<String, Object>();
        this.requestCode = requestCode;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public int requestCode() {
        return requestCode;
    }
}
