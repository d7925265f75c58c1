/*
 * Wraps one rendering engine per instance. The constructor builds it, sets four level keys and
 * passes a default effect path. Callers then attach a time source, swap effect paths, set a
 * viewport and feed textures frame by frame until release. Every level key is sent as "" plus
 * beautyLevel, which stays 0.0f, so each receives "0.0".
 */
package com.briretec.video.framework.component.llvo;

import android.content.Context;

import com.vmate.falcon2.core.g;
import com.vmate.falcon2.k;
import com.vmate.falcon2.l;

public class FalconRenderer {

    private float beautyLevel = 0.0f;
    private k engine;

    private int viewWidth;
    private int viewHeight;

    private String effectPath;

    public FalconRenderer(Context applicationContext) {
        engine = new l(applicationContext).a();
        effectPath = null;

        applyBeautyLevels();
        applyDefaultEffect();
    }

    public void addRenderListener(g timeSource) {
        engine.a(timeSource);
    }

    private void applyDefaultEffect() {
        final String DEFAULT_LUT_EFFECT_PATH = "ucbeauty/falcon.json";
        engine.a(DEFAULT_LUT_EFFECT_PATH);
    }

    public void unloadDefaultEffect() {
        final String DEFAULT_LUT_EFFECT_PATH = "ucbeauty/falcon.json";
        engine.b(DEFAULT_LUT_EFFECT_PATH);
    }

    private void applyBeautyLevels() {
        k.a("slimLevel", "" + beautyLevel);
        k.a("beautyLevel", "" + beautyLevel);
        k.a("whitenLevel", "" + beautyLevel);
        k.a("bigEyeLevel", "" + beautyLevel);
    }

    public void start() {
        engine.b();
    }

    /**
     * When a previous path exists, it goes to engine.b before the new one goes to engine.a, the
     * same pair of calls unloadDefaultEffect and applyDefaultEffect make. The first call skips the
     * engine.b step.
     */
    public void setEffectPath(String newEffectPath) {
        if(effectPath == null) {
            engine.a(newEffectPath);
        } else {
            engine.b(effectPath);
            engine.a(newEffectPath);
        }
        effectPath = newEffectPath;
    }

    public void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Uses the last viewport stored by setViewport, which is 0 by 0 until it is called. The
     * filters return the resulting texture id in place of the input one.
     */
    public int renderFrame(int textureId) {
        int newTextureId = engine.a(viewWidth, viewHeight, textureId, 0);
        return newTextureId;
    }

    public void release() {
        engine.a();
    }

}
