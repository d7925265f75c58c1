/*
 * Compiles a vertex and a fragment shader and links them into a GLES program. It returns 0 when
 * compiling or linking fails and logs the GL info log. checkGlError is called after create and
 * attach calls and throws a RuntimeException on any pending GL error, so createProgram ends with a
 * program id, 0, or an exception. All of these must run on a thread with a current GL context.
 */
package com.uc.acamera.gl2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.uc.acamera.log.Logger2;

public class ShaderUtil {
    /**
     * Identity matrix for general use.  Don't modify or life will get weird.
     */
    public static final float[] identityMatrix = new float[16];
    static {
        Matrix.setIdentityM(identityMatrix, 0);
    }
    public static int createProgram(String vertexShader, String fragmentShader) {
        int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        // compileShader has already logged the cause, so this returns early with 0.
        if (vertexShaderId == 0) return 0;

        int fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fragmentShaderId == 0) return 0;

        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            Logger2.error("GLUtil", "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShaderId);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShaderId);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The info log is read before glDeleteProgram, because it is no longer available once the
        // program is deleted.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Logger2.error("GLUtil", "Could not link program: ");
            Logger2.error("GLUtil", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // compiled[0] is 0 for a failed compile. The shader is then deleted and 0 returned, so
        // callers test against 0.
        if (compiled[0] == 0) {
            Logger2.error("GLUtil", "Could not compile shader " + shaderType + ":");
            Logger2.error("GLUtil", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }


    public static void checkGlError(String op) {
        // glGetError returns one pending error flag per call, so an error left by an earlier GL
        // call also surfaces here.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String errorstr = op + ": glError 0x" + Integer.toHexString(error);
            Logger2.error("GLUtil", errorstr);
            throw new RuntimeException(errorstr);
        }
    }
}
