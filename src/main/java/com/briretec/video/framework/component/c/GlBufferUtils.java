/*
 * Builds direct float buffers for drawing a full-screen quad: vertex positions, matching texture
 * coordinates, and a center-crop variant of the texture coordinates that fills a destination
 * aspect ratio. Each buffer uses native byte order and is rewound so GL reads it from the start.
 */
package com.briretec.video.framework.component.c;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlBufferUtils {

    public static FloatBuffer createVertexBuffer() {
        // Corners in top-left, bottom-left, top-right, bottom-right order, which suits a
        // four-vertex triangle strip.
        final float coordinate[] = {-1.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f,
                1.0f, 1.0f, 0.0f,
                1.0f, -1.0f, 0.0f};

        // Setup vertex array buffer. Bytes -> float (4)
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coordinate.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuf = byteBuffer.asFloatBuffer();
        vertexBuf.put(coordinate);
        vertexBuf.position(0);
        return vertexBuf;
    }

    public static FloatBuffer createTextureBuffer() {
        // One u,v pair per vertex in the same corner order, with v of 1 at the top.
        final float texture[] = {
                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };
        // Setup texture coordinate buffer. Bytes -> float (4)
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuf = byteBuffer.asFloatBuffer();
        vertexBuf.put(texture);
        vertexBuf.position(0);
        return vertexBuf;
    }

    public static float[] createIdentityMatrix() {
        float[] matrix = new float[4 * 4];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    public static FloatBuffer createCropTextureBuffer(int sourceWidth, int sourceHeight, int dstWidth, int dstHeight) {
        // Any non-positive size returns null.
        if (sourceWidth > 0 && sourceHeight > 0 && dstHeight > 0 && dstWidth > 0) {
            float sourcesuperWidth = dstWidth / (float) sourceWidth;
            float sourcesuperHeight = dstHeight / (float) sourceHeight;
            FloatBuffer textureBuffer = null;
            // Picks the axis to trim. Source 1080x1920 into 1080x1080 gives ratios 1 and 0.5625,
            // so tmpHeight = 1080 / 1920 / 2 = 0.28125 and v spans 0.21875 to 0.78125, the middle
            // 56.25% of the height.
            if (sourcesuperWidth > sourcesuperHeight) {
                float tmpHeight = dstHeight / ((float) sourceHeight * sourcesuperWidth) / 2.0f;
                float textureVertices[] = {0.0f, 0.5f + tmpHeight, 0.0f, 0.5f - tmpHeight, 1.0f, 0.5f + tmpHeight, 1.0f, 0.5f - tmpHeight};
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(textureVertices.length * 4);
                byteBuffer.order(ByteOrder.nativeOrder());
                textureBuffer = byteBuffer.asFloatBuffer();
                textureBuffer.put(textureVertices);
                textureBuffer.position(0);
            } else {
                // Source 1920x1080 into 1080x1080 gives tmpWidth 0.28125 and u from 0.21875 to
                // 0.78125; equal aspect ratios land here with tmpWidth 0.5, the full texture.
                float tmpWidth = dstWidth / ((float) sourceWidth * sourcesuperHeight) / 2.0f;
                float textureVertices[] = {0.5f - tmpWidth, 1.0f, 0.5f - tmpWidth, 0.0f, 0.5f + tmpWidth, 1.0f, 0.5f + tmpWidth, 0.0f};
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(textureVertices.length * 4);
                byteBuffer.order(ByteOrder.nativeOrder());
                textureBuffer = byteBuffer.asFloatBuffer();
                textureBuffer.put(textureVertices);
                textureBuffer.position(0);
            }
            return textureBuffer;
        } else {
            return null;
        }
    }

}
