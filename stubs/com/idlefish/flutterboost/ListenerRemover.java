// Stand-in for FlutterBoost's ListenerRemover (com.idlefish.flutterboost): detaches one listener.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
