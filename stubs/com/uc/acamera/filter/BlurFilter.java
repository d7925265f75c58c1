// Stand-in for the camera library's smoothing blur: one Gaussian pass along y (vertical) or x, its
// reach scaled by the strength; run twice with the direction swapped for a full blur (the second
// pass recycling the first pass's output).
package com.uc.acamera.filter;

import android.opengl.GLES20;

import com.uc.acamera.gl.FrameBuffer;
import com.uc.acamera.gl.ShaderProgram;
import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl2.GeometryUtil;

import java.nio.FloatBuffer;

public class BlurFilter extends BaseFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec3 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vec4(position, 1);\n"
            + "    vTextureCoord = inputTextureCoordinate.xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec2 uStep;\n"
            + "void main() {\n"
            + "    vec4 sum = texture2D(sTexture, vTextureCoord) * 0.2270270270;\n"
            + "    sum += texture2D(sTexture, vTextureCoord + uStep * 1.3846153846) * 0.3162162162;\n"
            + "    sum += texture2D(sTexture, vTextureCoord - uStep * 1.3846153846) * 0.3162162162;\n"
            + "    sum += texture2D(sTexture, vTextureCoord + uStep * 3.2307692308) * 0.0702702703;\n"
            + "    sum += texture2D(sTexture, vTextureCoord - uStep * 3.2307692308) * 0.0702702703;\n"
            + "    gl_FragColor = sum;\n"
            + "}\n";

    private ShaderProgram program;
    private final FloatBuffer positionBuffer = GeometryUtil.createFullQuad();
    private final FloatBuffer texCoordBuffer = GeometryUtil.createTexCoords();
    private float strength;
    private boolean vertical;

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public boolean loadShaders() {
        program = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        return program.getProgramId() > 0;
    }

    @Override
    public Texture drawFrame(Texture input) {
        int width = getInputWidth(), height = getInputHeight();
        FrameBuffer frameBuffer = getContext().obtainFrameBuffer();
        Texture output = getContext().obtainTexture(width, height);
        frameBuffer.attachTexture(output);
        int id = program.getProgramId();
        program.use();
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(id, "uStep"),
                vertical ? 0f : strength / width, vertical ? strength / height : 0f);
        input.bind(0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(id, "sTexture"), 0);
        drawQuad(id, positionBuffer, texCoordBuffer);
        program.unuse();
        frameBuffer.release();
        return releaseInput(input, output);
    }
}
