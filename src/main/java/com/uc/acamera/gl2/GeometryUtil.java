/*
 * Builds direct FloatBuffers of vertex and texture coordinates for drawing a textured rectangle,
 * plus 4x4 matrices. createScaledQuad reduces frame and view sizes to x and y half-extents and
 * passes them to createQuad. createQuad's corner order matches createFullQuad and the coordinates
 * from createTexCoords. Each buffer is 4 bytes per float in native byte order and is rewound to
 * position 0 so GL can read it as returned.
 */
package com.uc.acamera.gl2;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GeometryUtil {

    public static FloatBuffer createFullQuad() {
        float[] vertices = new float[] {
                -1f,  1f, 0f, // Top-left
                -1f, -1f, 0f, // Bottom-left
                 1f,  1f, 0f, // Top-right
                 1f, -1f, 0f, // Bottom-right
        };

        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // put leaves the position at the end, so rewinding is needed for readers to start at the
        // first vertex.
        vertexBuffer.position(0);
        return vertexBuffer;
    }

    /**
     * Same layout as createFullQuad, but spanning -t..t on x and -s..s on y. createQuad(1, 1)
     * gives the full quad.
     */
    public static FloatBuffer createQuad(float t, float s) {

        float[] vertices = new float[12];
        vertices[0]=-t;
        vertices[1]=s;
        vertices[2]=0;
        vertices[3]=-t;
        vertices[4]=-s;
        vertices[5]=0;
        vertices[6]=t;
        vertices[7]=s;
        vertices[8]=0;
        vertices[9]=t;
        vertices[10]=-s;
        vertices[11]=0;

        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        return vertexBuffer;
    }

    public static FloatBuffer createTexCoords() {
        // Each pair goes with the vertex at the same index in the quads, so top-left gets (0, 1)
        // and bottom-right gets (1, 0).
        float[] vertices = new float[] {
                0f, 1f,
                0f, 0f,
                1f, 1f,
                1f, 0f,
        };
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        return vertexBuffer;
    }

    public static FloatBuffer createScaledQuad(int frameWidth, int frameHeight, int viewWidth, int viewHeight, int orientation, int scale)
    {
        // 处理旋转方向
        if (orientation == 90 || orientation == 270) {
            int temp = frameWidth;
            frameWidth = frameHeight;
            frameHeight = temp;
        }

        float s;
        float t;

        final float widthRatio = frameWidth / (float) viewWidth;
        final float heightRatio = frameHeight / (float) viewHeight;

        // The axis with the larger frame-to-view ratio is matched to the view. For a 1280x720
        // frame at 0 degrees in a 1080x1920 view, the ratios are about 1.19 and 0.375, so t = 1080
        // and s = 1080 / 1280 * 720 = 607.5.
        if (widthRatio >= heightRatio) {
            t = viewWidth;
            s = viewWidth / (float) frameWidth * frameHeight;
        } else {
            s = viewHeight;
            t = frameWidth * (viewHeight / (float) frameHeight);
        }

        float xscale = 1;
        float yscale = 1;
        // Mode 1 fits the whole frame inside the view: the example gives 1 by about 0.316. Mode 2
        // fills the view and overflows one axis: about 3.16 by 1. Mode 0 or any other value keeps
        // the full 1 by 1 quad.
        switch (scale) {
            case 0:
                break;
            case 1:
                 xscale = t / (float) viewWidth;
                 yscale = s / (float) viewHeight;
                 break;
            case 2:
                 xscale = viewHeight / s;
                 yscale = viewWidth / t;
                 break;
        }
        return createQuad(xscale, yscale);
    }

    /**
     * A new array is returned on each call, so callers may modify it.
     */
    public static float[] createIdentityMatrix() {
        float[] ident = new float[16];
        Matrix.setIdentityM(ident, 0);
        return ident;
    }

    // 1 flips vertically, 2 flips horizontally, anything else leaves the identity
    public static float[] createFlipMatrix(int flipMode) {
        float[] transform = createIdentityMatrix();
        switch (flipMode) {
            case 1:
                Matrix.scaleM(transform, 0, 1f, -1f, 1f);
                break;
            case 2:
                Matrix.scaleM(transform, 0, -1f, 1f, 1f);
        }
        return transform;
    }

}
