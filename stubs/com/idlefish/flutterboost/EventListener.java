// Stand-in for FlutterBoost's EventListener (com.idlefish.flutterboost): onEvent receives an
// event sent from the Flutter side.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener extends b_2 {
    void onEvent(String key, Map args);

    @Override
    default void a(String key, Map args) {
        onEvent(key, args);
    }
}
