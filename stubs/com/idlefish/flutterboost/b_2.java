// Stand-in for FlutterBoost's event listener, under the name the callers import
// (com.idlefish.flutterboost.b_2): a(key, args) receives an event sent from the Flutter side.
package com.idlefish.flutterboost;

import java.util.Map;

public interface b_2 {
    void a(String key, Map<String, Object> args);
}
