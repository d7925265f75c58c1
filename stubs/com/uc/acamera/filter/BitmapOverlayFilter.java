// Stand-in for the camera library's bitmap overlay pass: draws the frame and blends a bitmap (the
// chosen paster image) over it by the bitmap's alpha; with no bitmap the frame passes unchanged.
package com.uc.acamera.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.uc.acamera.gl.FrameBuffer;
import com.uc.acamera.gl.ShaderProgram;
import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl2.GeometryUtil;

import java.nio.FloatBuffer;

public class BitmapOverlayFilter extends BaseFilter {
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
            + "uniform sampler2D sOverlay;\n"
            + "void main() {\n"
            + "    vec4 base = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 over = texture2D(sOverlay, vec2(vTextureCoord.x, 1.0 - vTextureCoord.y));\n"
            + "    gl_FragColor = vec4(mix(base.rgb, over.rgb, over.a), base.a);\n"
            + "}\n";

    private ShaderProgram program;
    private final FloatBuffer positionBuffer = GeometryUtil.createFullQuad();
    private final FloatBuffer texCoordBuffer = GeometryUtil.createTexCoords();
    private Bitmap pending;
    private boolean changed;
    private Texture overlay;

    /** Takes effect on the next frame; null removes the overlay. */
    public synchronized void setBitmap(Bitmap bitmap) {
        pending = bitmap;
        changed = true;
    }

    @Override
    public boolean loadShaders() {
        program = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        return program.getProgramId() > 0;
    }

    @Override
    public Texture drawFrame(Texture input) {
        synchronized (this) {
            if (changed) {
                if (overlay != null) {
                    overlay.delete();
                    overlay = null;
                }
                if (pending != null && !pending.isRecycled()) {
                    overlay = new Texture(pending);
                }
                changed = false;
            }
        }
        if (overlay == null) {
            return input;
        }
        int width = getInputWidth(), height = getInputHeight();
        FrameBuffer frameBuffer = getContext().obtainFrameBuffer();
        Texture output = getContext().obtainTexture(width, height);
        frameBuffer.attachTexture(output);
        int id = program.getProgramId();
        program.use();
        GLES20.glViewport(0, 0, width, height);
        input.bind(0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(id, "sTexture"), 0);
        overlay.bind(1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(id, "sOverlay"), 1);
        drawQuad(id, positionBuffer, texCoordBuffer);
        program.unuse();
        frameBuffer.release();
        return releaseInput(input, output);
    }
}
