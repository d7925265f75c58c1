/*
 * Wraps a GL texture id with its size, target and an optional recycler. It can wrap an existing
 * id, allocate empty storage or upload a Bitmap. The creating paths bind on unit 0 and set linear
 * filtering with edge clamping, and bind later selects a unit for sampling.
 */
package com.uc.acamera.gl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture {
    /**
     * bind indexes this table, so only units 0 to 4 are valid; a larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] textureUnits = {
            GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2,
            GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4
    };

    public final int width, height;
    private TextureRecycler recycler;

    private boolean wrapped;
    private int textureId;

    public final boolean external;

    /**
     * Wraps an id made elsewhere; wrapped keeps delete from freeing it, and the size is recorded
     * as 0x0.
     */
    public Texture(int textureId) {
        external = false;
        width = height = 0;
        this.textureId = textureId;
        wrapped = true;
    }

    public Texture(boolean external) {
        this(0, 0, external);
    }

    public Texture(int width, int height, boolean external) {
        this.external = external;
        this.width = width;
        this.height = height;

        int[] textures = new int[1];
        final int target = getTarget();
        GLES20.glGenTextures(1, textures, 0);
        // Leaves unit 0 active with this texture bound, replacing whatever a caller had bound
        // there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        // Storage is allocated only for a positive size, so a 0x0 texture, as from
        // Texture(boolean), gets only its parameters.
        if (width > 0 && height > 0)
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        this.textureId = textures[0];
    }

    public Texture(Bitmap bitmap) {
        external = false;
        // The size is recorded as 0x0 whatever the bitmap's dimensions, so pools keyed by size see
        // it as 0x0.
        width = height = 0;

        int[] textures = new int[1];
        final int target = GLES20.GL_TEXTURE_2D;
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(target, 0, bitmap, 0);

        textureId = textures[0];
    }

    public void delete() {
        // The id is set to -1 afterwards, so a second call does nothing.
        if (textureId >= 0 && !wrapped) {
            int[] textures = {textureId};
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
        }
    }

    public void bind(int textureIndex) {
        GLES20.glActiveTexture(textureUnits[textureIndex]);
        GLES20.glBindTexture(getTarget(), getTextureId());
    }

    public int getTarget() {
        if (external)
            return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        else
            return GLES20.GL_TEXTURE_2D;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setRecycler(TextureRecycler recycler) {
        this.recycler = recycler;
    }

    /**
     * Does nothing when no recycler is set, and the GL texture is kept either way.
     */
    public void recycle() {
        if (recycler != null)
            recycler.recycle(this);
    }
}
