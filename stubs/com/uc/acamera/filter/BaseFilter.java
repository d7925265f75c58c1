// Stand-in for the camera library's base filter: a pass that renders into a texture of the pool and
// hands back that texture, recycling its input unless told to keep it.
package com.uc.acamera.filter;

import android.opengl.GLES20;

import com.uc.acamera.gl.Texture;

import java.nio.FloatBuffer;

public abstract class BaseFilter extends ImageFilter {
    private boolean recycleInput = true;

    public void setRecycleInput(boolean recycleInput) {
        this.recycleInput = recycleInput;
    }

    protected Texture releaseInput(Texture input, Texture output) {
        if (recycleInput && input != output) {
            input.recycle();
        }
        return output;
    }

    /** Draws the full-frame quad with the program's position and texture coordinate attributes. */
    protected static void drawQuad(int programId, FloatBuffer positions, FloatBuffer texCoords) {
        int position = GLES20.glGetAttribLocation(programId, "position");
        int texCoord = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        positions.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 12, positions);
        GLES20.glEnableVertexAttribArray(position);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
