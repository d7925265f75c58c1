/*
 * Wraps GLES 2.0 calls for building shader programs, checking errors in debug builds, and
 * creating, updating and deleting RGBA textures. The GL calls need a thread with a current EGL
 * context, and the shader and program helpers report failure by returning 0 instead of throwing.
 */
package com.briretec.video.framework.component.c;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import com.briretec.video.VideoConfig;

import java.nio.Buffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GlUtils {
    /** Identity texture transform. */
    public static final float[] TEXTURE_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    /**
     * Compiles both stages and links them; a shader that failed to compile arrives here as 0, and
     * the result is 0 whenever the link status is not GL_TRUE.
     */
    public static int createProgram(String vertexShader, String fragmentShader) {
        int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int pixelShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        int programId  = GLES20.glCreateProgram();
        // Bind a shader to the program.
        GLES20.glAttachShader(programId, vertexShaderId);
        GLES20.glAttachShader(programId, pixelShaderId);
        // Link the shaders into an executable program.
        GLES20.glLinkProgram(programId);

        int[] linked = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        return programId;
    }

    public static int compileShader(int type, String source) {
        int shaderId = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderId, source);
        GLES20.glCompileShader(shaderId);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile deletes the shader and yields 0, which callers treat as an error.
        if (status[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
        }
        return shaderId;
    }

    public static void checkGlError(String op) {
        // Only active when VideoConfig.DEBUG is set; the first pending GL error throws, so later
        // queued errors stay unread.
        if (VideoConfig.DEBUG) {
            int error;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                throw new RuntimeException("glGetError encountered (see log)");
            }
        }
    }

    public static void deleteTextures(int[] textures) {
        // Deletes every name in the array; textures must not be null since its length is read.
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    /**
     * Uploads RGBA pixels into texture usedTexId, or into a new texture when usedTexId is -1;
     * returns the texture name.
     */
    public static int loadTexture(Buffer pixels, int width, int height, int usedTexId) {
        // A new texture gets linear filtering and edge clamping and is left bound to
        // GL_TEXTURE_2D; pixels must hold width * height * 4 bytes, for example 1,228,800 for
        // 640x480.
        if (usedTexId == -1) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            return textures[0];
        }
        // Reuse overwrites from the origin, so width and height must not exceed the size the
        // texture was first created with.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        return usedTexId;
    }
}
