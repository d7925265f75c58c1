/*
 * Holds the id of a program built from vertex and fragment source, and switches GL to it or back
 * to no program.
 */
package com.uc.acamera.gl;

import android.opengl.GLES20;

import com.uc.acamera.gl2.ShaderUtil;

public class ShaderProgram {
    private int programId = -1;

    public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
        programId = ShaderUtil.createProgram(vertexShaderCode, fragmentShaderCode);
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }

    public void unuse() {
        GLES20.glUseProgram(0);
    }

    public int getProgramId() {
        return programId;
    }
}
