// Stand-in for FlutterBoost's delegate (FlutterBoostDelegate), under the name the callers import
// (com.idlefish.flutterboost.d): the host opens native and Flutter pages for the router.
package com.idlefish.flutterboost;

public interface d {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
