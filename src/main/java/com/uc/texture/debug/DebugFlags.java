package com.uc.texture.debug;

/**
 * Whether the texture and thumbnail code writes its timing logs; off unless switched on.
 */
public class DebugFlags {
    private static final DebugFlags INSTANCE = new DebugFlags();

    private boolean debugEnabled;

    public static DebugFlags getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
