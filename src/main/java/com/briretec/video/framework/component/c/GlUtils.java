package com.briretec.video.framework.component.c;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import com.briretec.video.VideoConfig;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GlUtils {
    /**
     * Returns 0 when linking fails, after deleting the program.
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
        // 0 is never a valid program name, so callers can test for it.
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
        // A failed compile returns 0, the name GL reserves for no shader.
        if (status[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
        }
        return shaderId;
    }

    public static void checkGlError(String op) {
        // Checks only in debug builds. Any pending GL error throws on the first pass, so the loop
        // never runs twice.
        if (VideoConfig.DEBUG) {
            int error;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                throw new RuntimeException("glGetError encountered (see log)");
            }
        }
    }

    /**
     * Deletes every name in the array; GL ignores 0 and names that are not textures.
     */
    public static void deleteTextures(int[] textures) {
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
