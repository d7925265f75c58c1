/*
 * Runs a FalconRenderer as an LLVO filter whose effect is driven by protocol updates.
 * onProtocolUpdate stores an effect path and four texts and raises protocolChanged. The GL side
 * applies them when the context attaches and again before each rendered frame. That flag is the
 * only handoff between the two, so an update arriving between frames takes effect on the next
 * onRender. Until the renderer exists, frames pass through with their texture id unchanged.
 */
package com.briretec.video.framework.component.llvo;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.video.framework.component.sensor.Falcon2Initializer;
import com.renvino.media.LLVOFilter;
import com.vmate.falcon2.k;

public class PicTransitionFilter extends LLVOFilter {

    private FalconRenderer renderer;
    private Context context;
    private FrameTimeSource timeSource;
    private boolean firstFrame = true;

    private String protocolPath;
    private String textProtocol;
    private String textProtocol1;
    private String textProtocol2;
    private String textProtocol3;
    private boolean protocolChanged = false;

    public PicTransitionFilter(Context context){
        this.context = context;
        Falcon2Initializer.initialize(this.context);
        k.a(this.context);
        timeSource = new FrameTimeSource();
    }

    /**
     * Null or empty never counts as equal, so an empty value on either side is always treated as a
     * change.
     */
    private boolean isSameNonEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    @Override
    public void onProtocolUpdate(String path, String text, String text1, String text2, String text3) {
        // Any one differing field replaces all five and marks the set pending. For example, a
        // repeated call with the same path but a null text3 still sets protocolChanged again.
        if (!isSameNonEmpty(this.protocolPath, path)
                || !isSameNonEmpty(this.textProtocol, text)
                || !isSameNonEmpty(this.textProtocol1, text1)
                || !isSameNonEmpty(this.textProtocol2, text2)
                || !isSameNonEmpty(this.textProtocol3, text3)) {
            this.protocolPath = path;
            this.textProtocol = text;
            this.textProtocol1 = text1;
            this.textProtocol2 = text2;
            this.textProtocol3 = text3;
            this.protocolChanged = true;
        }
    }

    @Override
    public int onInit() {
        return 0;
    }

    @Override
    public int onGLContextAttached() {
        // The renderer is kept after onGLContextDetached releases it, so a later attach does not
        // build a new one.
        if(renderer == null) {
            renderer = new FalconRenderer(context);
            // The constructor has just passed the default path to engine.a; this passes that same
            // path to engine.b before the protocol's own path is applied.
            renderer.unloadDefaultEffect();
            renderer.addRenderListener(timeSource);

            // A protocol that arrived before the context attached is applied here, before start.
            applyPendingProtocol();

            renderer.start();
        }
        return 0;
    }

    @Override
    public void onGLContextDetached() {
        if(renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void onViewPortChanged(int width, int height) {
        if(renderer != null) {
            renderer.setViewport(width, height);
        }
    }

    @Override
    public int onRender(int textureid, long timestampUs) {
        // Written before rendering so the FrameTimeSource registered on the renderer reports this
        // frame's time.
        timeSource.presentationTime = timestampUs;
        k.a("videoFramePTS", String.valueOf(timestampUs));
        if(renderer != null){
            applyPendingProtocol();

            // On the first frame the texture is rendered once with the result discarded, then
            // rendered again for the returned id.
            if(firstFrame) {
                renderer.renderFrame(textureid);
                firstFrame = false;
            }
            textureid = renderer.renderFrame(textureid);
        }
        return textureid;
    }

    private void applyPendingProtocol() {
        if (protocolChanged) {
            renderer.setEffectPath(protocolPath);

            // Null or empty texts are sent as an empty string, so these keys never receive null.
            k.a("textProtocol", TextUtils.isEmpty(textProtocol) ? "" : textProtocol);
            k.a("textProtocol1", TextUtils.isEmpty(textProtocol1) ? "" : textProtocol1);
            k.a("textProtocol2", TextUtils.isEmpty(textProtocol2) ? "" : textProtocol2);
            k.a("textProtocol3", TextUtils.isEmpty(textProtocol3) ? "" : textProtocol3);

            protocolChanged = false;
        }

    }

    @Override
    public void onDestory() {

    }
}
