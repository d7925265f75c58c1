// Stand-in for the camera library's transform pass: draws a texture (the camera's external texture
// when built with true) through a texture matrix and a rotation in 90-degree steps. Enabled, it
// renders into a new texture of the pool; disabled, it draws into whatever framebuffer is bound
// (the screen or a consumer's texture) and hands its input back.
package com.uc.acamera.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.uc.acamera.gl.FrameBuffer;
import com.uc.acamera.gl.ShaderProgram;
import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl2.GeometryUtil;

import java.nio.FloatBuffer;

public class TransformFilter extends BaseFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec3 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform mat4 uRotation;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uRotation * vec4(position, 1);\n"
            + "    vTextureCoord = (uTexMatrix * inputTextureCoordinate).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private final boolean external;
    private boolean enabled = true;
    private int rotation;
    private float[] textureMatrix = GeometryUtil.createIdentityMatrix();
    private final float[] rotationMatrix = new float[16];
    private ShaderProgram program;
    private final FloatBuffer positionBuffer = GeometryUtil.createFullQuad();
    private final FloatBuffer texCoordBuffer = GeometryUtil.createTexCoords();

    public TransformFilter(boolean external) {
        this.external = external;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextureMatrix(float[] matrix) {
        textureMatrix = matrix;
    }

    @Override
    public boolean loadShaders() {
        String fragment = external
                ? "#extension GL_OES_EGL_image_external : require\n"
                + FRAGMENT_SHADER.replace("sampler2D", "samplerExternalOES")
                : FRAGMENT_SHADER;
        program = new ShaderProgram(VERTEX_SHADER, fragment);
        return program.getProgramId() > 0;
    }

    @Override
    public Texture drawFrame(Texture input) {
        FrameBuffer frameBuffer = null;
        Texture output = input;
        if (enabled) {
            frameBuffer = getContext().obtainFrameBuffer();
            output = getContext().obtainTexture(getOutputWidth(), getOutputHeight());
            frameBuffer.attachTexture(output);
        }
        int id = program.getProgramId();
        program.use();
        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
        Matrix.setRotateM(rotationMatrix, 0, 90f * rotation, 0f, 0f, 1f);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(id, "uTexMatrix"), 1, false, textureMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(id, "uRotation"), 1, false, rotationMatrix, 0);
        input.bind(0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(id, "sTexture"), 0);
        drawQuad(id, positionBuffer, texCoordBuffer);
        program.unuse();
        if (frameBuffer == null) {
            return input;
        }
        frameBuffer.release();
        return releaseInput(input, output);
    }
}
