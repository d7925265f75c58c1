// Stand-in for the card engine's engine context (the engine's settings).
package com.taobao.android.dinamicx;

public class DXEngineContext {
    public final DXEngineConfig config;

    public DXEngineContext(DXEngineConfig config) {
        this.config = config;
    }
}
