/*
 * Blends a frame with a blurred copy of itself, but only for pixels whose hue lies near the red
 * end of the hue circle and whose brightness is above a floor, drawing the result into a pooled
 * texture. A caller runs loadShaders with a current GL context to build the program and look up
 * its slots, then supplies the blur with setBlurTexture. Each drawFrame call then samples the
 * input on texture unit 0 and the blur on unit 1 in one full-quad draw.
 */
package com.uc.acamera.filter;

import android.opengl.GLES20;

import com.uc.acamera.gl.FrameBuffer;
import com.uc.acamera.gl.ShaderProgram;
import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl2.GeometryUtil;
import com.uc.acamera.gl2.ShaderUtil;

import java.nio.FloatBuffer;

public class SelectiveFilter extends BaseFilter {
    private ShaderProgram shaderProgram;
    private FloatBuffer positionBuffer = GeometryUtil.createFullQuad();
    private FloatBuffer texCoordBuffer = GeometryUtil.createTexCoords();
    /**
     * Slots found in loadShaders; they stay -1 until then, and the GL lookups also give -1 for a
     * name the program lacks.
     */
    private int positionLocation = -1, texCoordLocation = -1, inputTextureLocation = -1, blurTextureLocation = -1;
    /**
     * Blurred copy of the current frame; while it is null drawFrame passes the input through, and
     * it is only read here.
     */
    private Texture blurTexture;

    public void setBlurTexture(Texture blurTexture) {
        this.blurTexture = blurTexture;
    }

    /**
     * Needs a current GL context and must run before the first drawFrame, which uses shaderProgram
     * with no null check; returns true only for a positive program id.
     */
    @Override
    public boolean loadShaders() {
        ShaderUtil.checkGlError("loadShaderAndParams_S");
        shaderProgram = new ShaderProgram(NO_FILTER_VERTEX_SHADER,FRAGMENT_SHADER);
        positionLocation = GLES20.glGetAttribLocation(shaderProgram.getProgramId(), "position");
        texCoordLocation = GLES20.glGetAttribLocation(shaderProgram.getProgramId(), "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(shaderProgram.getProgramId(), "sTexture");
        blurTextureLocation = GLES20.glGetUniformLocation(shaderProgram.getProgramId(), "sTexture1");
        ShaderUtil.checkGlError("loadShaderAndParams_E");
        return shaderProgram.getProgramId() > 0;
    }

    @Override
    public Texture drawFrame(Texture inputTexture) {
        // With no blur, nothing is taken from the pool and the same input object is returned.
        if (blurTexture == null)
            return inputTexture;
        // The output texture matches the input size and is attached before drawing, so the quad
        // renders into it and not the screen.
        FrameBuffer frameBuffer = getContext().obtainFrameBuffer();
        Texture outTexture = getContext().obtainTexture(getInputWidth(), getInputHeight());
        frameBuffer.attachTexture(outTexture);
        shaderProgram.use();
        GLES20.glViewport(0, 0, getInputWidth(), getInputHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Rewinding matters because this glVertexAttribPointer overload reads from the buffer's
        // current position; stride 12 bytes is three floats per vertex.
        positionBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, positionBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordBuffer.position(0);
        // Stride 8 is two floats per vertex; the shader declares a vec4, so GL fills z and w with
        // 0 and 1, and only xy is used.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // The unit passed to bind must equal the value set on its sampler: input on 0 for
        // sTexture, blur on 1 for sTexture1.
        inputTexture.bind(0);
        GLES20.glUniform1i(inputTextureLocation, 0);
        blurTexture.bind(1);
        GLES20.glUniform1i(blurTextureLocation, 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        shaderProgram.unuse();
        // Unbinds and hands the framebuffer back to its pool; outTexture keeps the drawn image and
        // goes to releaseInput with the input.
        frameBuffer.release();
        return releaseInput(inputTexture, outTexture);
    }

    /**
     * Passes positions straight to clip space and forwards the texture coordinate's xy.
     */
    private final static String NO_FILTER_VERTEX_SHADER = ""+
            "attribute vec3 position;\n"+
            "attribute vec4 inputTextureCoordinate;\n"+
            "varying vec2 vTextureCoord;\n"+
            "\n"+
            "void main()\n"+
            "{\n"+
            "    gl_Position = vec4(position, 1);\n"+
            "    vTextureCoord = inputTextureCoordinate.xy;\n" +
            "}\n";

    /**
     * rgb2h_v is a branch-free RGB-to-HSV conversion that skips saturation, so x is hue in 0..1
     * and z is value, the largest channel; e keeps the division finite on grey. Hue 0.18 to 0.89,
     * or value at most 0.2, leaves a pixel as is, with feathered edges: hue 0.17 gives
     * (0.18-0.17)/0.02 = 0.5, scaled by blurOpacity to 0.23. ContrastSaturationBrightness scales
     * by brt, then pulls toward 0.5 grey for con below 1. The lighten weight is the positive part
     * of blur minus input times factor1, unclamped: a 0.5 gap in one channel gives 1.391.
     */
    private final static String FRAGMENT_SHADER=""+
            "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform sampler2D sTexture1;\n" +
            "\n" +
            "const float filterOpacity = 0.6;\n" +//滤镜整体强度
            "const float factor1 = 2.782;\n" +//提亮系数
            "const float factor2 = 1.131;\n" +//提亮亮度
            "const float factor3 = 1.158;\n" +//提亮对比度
            "const float factor4 = 2.901;\n" +//压暗系数
            "const float factor5 = 0.979;\n" +//压暗亮度
            "const float factor6 = 0.639;\n" +//压暗对比度
            "const float factor7 = 0.963;\n" +//整体提亮压暗强度
            "const float blurOpacity = 0.46;\n" +//模糊干预皮肤强度
            "\n" +
            "const vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
            "const float e = 1.0e-10;\n" +
            "\n" +
            "vec3 rgb2h_v(vec3 c) {\n" +
            "    vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n" +
            "    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n" +
            "    float d = q.x - min(q.w, q.y);\n" +
            "    vec3 h_v = vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), 0.0, q.x);\n" +
            "    return h_v;\n" +
            "}\n" +
            "\n" +
            "const vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" +
            "const vec3 AvgLumin = vec3(0.5, 0.5, 0.5);\n" +
            "\n" +
            "vec3 ContrastSaturationBrightness(vec3 color, float brt, float sat, float con) {\n" +
            "    vec3 brtColor = color * brt;\n" +
            "    vec3 intensity = vec3(dot(brtColor, LumCoeff));\n" +
            "    vec3 satColor = mix(intensity, brtColor, sat);\n" +
            "    vec3 conColor = mix(AvgLumin, satColor, con);\n" +
            "    return conColor;\n" +
            "}\n" +
            "\n" +
            "const vec3 W = vec3(0.0);\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 inputColor = texture2D(sTexture, vTextureCoord);\n" +
            "    vec3 hsv = rgb2h_v(inputColor.rgb);\n" +
            "    float opacityLimit = 1.0;\n" +
            "    if ((0.18 <= hsv.x && hsv.x <= 0.89) || hsv.z <= 0.2) {\n" +
            "        gl_FragColor = inputColor; return;\n" +
            "    }\n" +
            "    if (0.16 < hsv.x && hsv.x < 0.18) {\n" +
            "        opacityLimit = min(opacityLimit, (0.18 - hsv.x) / 0.02);\n" +
            "    }\n" +
            "    if (0.89 < hsv.x && hsv.x < 0.91) {\n" +
            "        opacityLimit = min(opacityLimit, 1.0 - (0.91 - hsv.x) / 0.02);\n" +
            "    }\n" +
            "    if (0.2 < hsv.z && hsv.z < 0.3) {\n" +
            "        opacityLimit = min(opacityLimit, 1.0 - (0.3 - hsv.z) / 0.1);\n" +
            "    }\n" +
            "    vec4 blurColor = texture2D(sTexture1, vTextureCoord);\n" +
            "    opacityLimit = blurOpacity * opacityLimit;\n" +
            "    float cDistance = distance(W, max(blurColor.rgb - inputColor.rgb, 0.0)) * factor1;\n" +
            "    vec3 brightColor = ContrastSaturationBrightness(inputColor.rgb, factor2, 1.0, factor3);\n" +
            "    vec3 mix11Color = mix(inputColor.rgb, brightColor.rgb, cDistance);\n" +
            "    float dDistance = distance(W, max(inputColor.rgb-blurColor.rgb, 0.0)) * factor4;\n" +
            "    vec3 darkColor = ContrastSaturationBrightness(inputColor.rgb, factor5, 1.0, factor6);\n" +
            "    vec3 mix115Color = mix(mix11Color.rgb, darkColor.rgb, dDistance);\n" +
            "    vec3 mix12Color;\n" +
            "    vec3 mix116Color = mix(inputColor.rgb, mix115Color.rgb, factor7);\n" +
            "    mix12Color = mix(mix116Color.rgb, blurColor.rgb, opacityLimit);\n" +
            "    gl_FragColor = vec4(mix(inputColor.rgb, mix12Color.rgb, filterOpacity), 1.0);\n" +
            "}";
}
