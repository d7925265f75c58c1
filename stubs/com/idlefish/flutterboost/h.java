// Stand-in for FlutterBoost's setup options (FlutterBoostSetupOptions), under the name the callers
// import (com.idlefish.flutterboost.h); a_2 is its builder: a(args) sets the engine arguments,
// a() builds.
package com.idlefish.flutterboost;

public class h {
    private final String[] shellArgs;

    h(String[] shellArgs) {
        this.shellArgs = shellArgs;
    }

    public String[] shellArgs() {
        return shellArgs;
    }

    public static class a_2 {
        private String[] shellArgs;

        public a_2 a(String[] shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        public h a() {
            return new h(shellArgs);
        }
    }
}
