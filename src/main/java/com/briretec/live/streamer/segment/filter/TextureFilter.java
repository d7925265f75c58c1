/*
 * Renders a source texture through a shader onto a full-viewport quad, writing into a
 * framebuffer-backed output texture that drawFrame returns for the next stage. Subclasses change
 * the result by overriding getFragmentShader and onDrawExtra; drawFrame calls onDrawExtra after
 * the program is in use and the source texture and matrices are bound. The program, the output
 * texture and its framebuffer are created lazily inside drawFrame and freed by release, so both
 * must run on the thread that owns the GL context.
 */
package com.briretec.live.streamer.segment.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.briretec.video.framework.component.c.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an RGBA texture into an offscreen texture of the frame's size and returns that texture.
 * GL objects are made on the first drawFrame, on the calling GL thread.
 */
public class TextureFilter {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * Two triangles as a strip covering clip space from -1 to 1, paired corner by corner with
     * texture coordinates from 0 to 1.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected int program;
    private int positionHandle;
    private int texCoordHandle;
    private int mvpMatrixHandle;
    private int texMatrixHandle;
    private final FloatBuffer vertexBuffer = toBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = toBuffer(TEX_COORDS);

    /**
     * Used only when drawFrame is given a null texMatrix.
     */
    private float[] textureTransform = GlUtils.TEXTURE_MATRIX;
    private final int[] frameBuffer = {0};
    private final int[] outputTexture = {0};
    private int outputWidth;
    private int outputHeight;

    public void setTextureTransform(float[] matrix) {
        textureTransform = matrix;
    }

    /** A picture this filter draws with the frame; the plain filter has none. */
    public void setBitmap(Bitmap bitmap) {
    }

    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /** Binds the inputs a subclass adds to the program, before the quad is drawn. */
    protected void onDrawExtra() {
    }

    public int drawFrame(int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix) {
        // The program is built on first use with whatever fragment shader the subclass returns,
        // and its attribute and uniform locations are cached.
        if (program == 0) {
            program = GlUtils.createProgram(VERTEX_SHADER, getFragmentShader());
            if (program == 0) {
                // -1 signals a failed shader build; nothing is drawn.
                return -1;
            }
            positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
            mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        }
        prepareOutput(width, height);
        // Binding the output framebuffer sends the quad into outputTexture instead of the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The source is always sampled from unit 0.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix != null ? texMatrix : textureTransform, 0);
        onDrawExtra();

        GLES20.glEnableVertexAttribArray(positionHandle);
        // Each vertex holds two floats, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        // The default framebuffer is restored so that callers' later drawing is not redirected.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture[0];
    }

    private void prepareOutput(int width, int height) {
        // The output is kept while the size matches; a change such as 720x1280 to 1280x720 frees
        // it and builds a new texture and framebuffer.
        if (outputTexture[0] != 0 && width == outputWidth && height == outputHeight) {
            return;
        }
        releaseOutput();
        outputTexture[0] = GlUtils.loadTexture(null, width, height, -1);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        outputWidth = width;
        outputHeight = height;
    }

    private void releaseOutput() {
        if (outputTexture[0] != 0) {
            GlUtils.deleteTextures(outputTexture);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            outputTexture[0] = 0;
            frameBuffer[0] = 0;
        }
    }

    public void release() {
        releaseOutput();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            // Zeroing the program makes the next drawFrame rebuild it.
            program = 0;
        }
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads vertex data from direct buffers in native byte order, four bytes per float;
        // rewinding to 0 makes it read from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
