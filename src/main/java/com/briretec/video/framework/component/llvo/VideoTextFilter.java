/*
 * Runs a FalconRenderer as an LLVO filter for text on video. On each GL context attach it builds a
 * fresh renderer and picks the text effect path when text is set, or defaultProtocol otherwise. It
 * then starts the renderer and sets the VideoEditText key. The viewport, render and detach
 * callbacks use the renderer without a null check, so they rely on an attach having happened
 * first.
 */
package com.briretec.video.framework.component.llvo;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.video.framework.component.sensor.Falcon2Initializer;
import com.renvino.media.LLVOFilter;
import com.vmate.falcon2.k;

public class VideoTextFilter extends LLVOFilter {
    private FalconRenderer renderer;
    private Context context;
    private FrameTimeSource timeSource;
    private String defaultProtocol;
    private String text;
    private boolean firstFrame = true;

    public VideoTextFilter(Context context) {
        this.context = context;
        Falcon2Initializer.initialize(this.context);
        k.a(this.context);
        timeSource = new FrameTimeSource();
    }

    @Override
    public int onInit() {
        return 0;
    }

    @Override
    public int onGLContextAttached() {
        renderer = new FalconRenderer(context);
        renderer.unloadDefaultEffect();
        renderer.addRenderListener(timeSource);
        if (!TextUtils.isEmpty(text)) {
            renderer.setEffectPath("text/falcon.json");
        } else {
            renderer.setEffectPath(defaultProtocol);
        }
        renderer.start();
        // An empty or null text is sent as an empty string.
        if (TextUtils.isEmpty(text)) {
            k.a("VideoEditText", "");
        } else {
            k.a("VideoEditText", text);
        }
        return 0;
    }

    @Override
    public void onGLContextDetached() {
        renderer.release();
    }

    @Override
    public void onViewPortChanged(int width, int height) {
        renderer.setViewport(width, height);
    }

    @Override
    public int onRender(int textureId, long timestampUs) {
        timeSource.presentationTime = timestampUs;
        k.a("videoFramePTS", String.valueOf(timestampUs));

        // As in PicTransitionFilter, the first texture is rendered once and discarded before the
        // rendered id is returned.
        if (firstFrame) {
            renderer.renderFrame(textureId);
            firstFrame = false;
        }
        textureId = renderer.renderFrame(textureId);
        return textureId;
    }

    @Override
    public void onDestory() {

    }

}
