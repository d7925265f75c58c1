/*
 * Wraps one GL framebuffer object that renders into an attached texture; when released, it unbinds
 * itself and goes back to the pool set as its recycler.
 */
package com.uc.acamera.gl;

import android.opengl.GLES20;

public class FrameBuffer {
    private FrameBufferRecycler owner;
    private int framebufferId = -1;

    public FrameBuffer() {
        int[] fb = {0};
        GLES20.glGenFramebuffers(1, fb, 0);
        framebufferId = fb[0];
    }

    /**
     * Leaves this framebuffer bound so later draws land in the texture; throws RuntimeException if
     * the attachment is incomplete, such as a texture with no storage.
     */
    public void attachTexture(Texture texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), texture.getTextureId(), 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("glCheckFramebufferStatus()");
        }
        checkStatus();
    }

    private void checkStatus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("glCheckFramebufferStatus()");
        }
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void setRecycler(FrameBufferRecycler recycler) {
        owner = recycler;
    }

    /**
     * Without a recycler this only unbinds, and the GL name is not deleted.
     */
    public void release() {
        unbind();
        if (owner != null)
            owner.recycle(this);
    }
}
