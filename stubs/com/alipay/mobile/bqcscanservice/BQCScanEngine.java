// Stand-in for the camera scan service SDK: a recognizer fed with preview frames; it reports codes to its EngineCallback.
package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;

public interface BQCScanEngine {
    interface EngineCallback {
    }

    void setResultCallback(EngineCallback callback);

    /**
     * One NV21 preview frame; region is the part to search (null for all). True when a code was
     * found and reported.
     */
    boolean process(byte[] data, int width, int height, Rect region);

    void destroy();
}
