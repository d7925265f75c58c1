// Stand-in for FlutterBoost's listener handle, under the name the callers import
// (com.idlefish.flutterboost.k).
package com.idlefish.flutterboost;

public class k implements ListenerRemover {
    private final Runnable removal;

    k(Runnable removal) {
        this.removal = removal;
    }

    @Override
    public void remove() {
        removal.run();
    }
}
