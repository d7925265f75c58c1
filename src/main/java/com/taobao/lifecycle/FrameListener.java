/*
 * Callback that receives a frame count together with a total.
 */
package com.taobao.lifecycle;

public interface FrameListener {
    void onFrame(int count, int total);
}
