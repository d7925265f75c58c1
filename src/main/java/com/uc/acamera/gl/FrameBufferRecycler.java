/*
 * Callback that takes back a framebuffer once its user releases it.
 */
package com.uc.acamera.gl;

public interface FrameBufferRecycler {
    void recycle(FrameBuffer fb);
}
