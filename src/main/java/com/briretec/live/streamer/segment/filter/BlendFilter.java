/*
 * Extends TextureFilter with a second sampler on texture unit 1. setBitmap hands a picture over
 * from any thread, onDrawExtra uploads it during drawFrame on the GL thread, and the shader
 * composites the frame's colour over it by the frame's alpha. Both methods are synchronized
 * because they share the pending bitmap and the flag.
 */
package com.briretec.live.streamer.segment.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Lays the segmented frame (colour with the person's mask in alpha) over the background picture
 * set by setBitmap; with no picture the frame is drawn as is.
 */
public class BlendFilter extends TextureFilter {

    /**
     * A uHasBackground of 0 leaves the frame untouched, alpha included. A value of 1 gives an
     * opaque pixel of bg mixed with fg by fg.a, so fg.a 0.25 yields 75% background and 25% frame.
     * Both textures use the same coordinates, so the picture is stretched to the frame.
     */
    private static final String BLEND_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sBackground;\n"
            + "uniform float uHasBackground;\n"
            + "void main() {\n"
            + "    vec4 fg = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 bg = texture2D(sBackground, vTextureCoord);\n"
            + "    gl_FragColor = mix(fg, vec4(mix(bg.rgb, fg.rgb, fg.a), 1.0), uHasBackground);\n"
            + "}\n";

    private Bitmap pendingBitmap;
    private boolean hasBackground;
    private final int[] backgroundTexture = {0};

    @Override
    protected String getFragmentShader() {
        return BLEND_SHADER;
    }

    /** Kept until the next drawFrame, which uploads it on the GL thread. */
    @Override
    public synchronized void setBitmap(Bitmap bitmap) {
        pendingBitmap = bitmap;
        hasBackground = bitmap != null;
    }

    @Override
    protected synchronized void onDrawExtra() {
        if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
            // The texture name is made once and reused, so later pictures replace its contents.
            if (backgroundTexture[0] == 0) {
                GLES20.glGenTextures(1, backgroundTexture, 0);
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pendingBitmap, 0);
            // Cleared after upload so the same picture is not sent again each frame.
            pendingBitmap = null;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture[0]);
        // Uniforms can be set here because drawFrame calls glUseProgram before onDrawExtra.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sBackground"), 1);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uHasBackground"), hasBackground ? 1f : 0f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void release() {
        super.release();
        if (backgroundTexture[0] != 0) {
            GLES20.glDeleteTextures(1, backgroundTexture, 0);
            backgroundTexture[0] = 0;
        }
    }
}
