package com.briretec.video.business.record.beauty;

import android.content.Context;

import com.uc.acamera.filter.a_2;
import com.uc.acamera.filter.b_2;
import com.uc.acamera.filter.f;
import com.uc.acamera.gl.d;

/**
 * Filter stage that runs smoothFilter and sharpenFilter on each camera frame, then hands the
 * result to BeautyEngine for a further render.
 */
public class BeautyFilter extends a_2 {
    
    private Context context;
    
    private BeautyEngine engine;
    
    private b_2 smoothFilter;
    private f sharpenFilter;
    
    /**
     * Set by IntensityTask as the UI value over 100, so 60 becomes 0.6. It stays 0 until the first
     * update arrives.
     */
    private float intensity;

    public BeautyFilter(Context context) {
        this.context = context;
        engine = new BeautyEngine(context);
    }
    
    public BeautyEngine getEngine() {
        return engine;
    }
    
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public d a(d texture) {
        // Both sub-filters are created on the first frame, inside the render call, using e() and
        // f() as they are at that moment.
        if (smoothFilter == null) {
            smoothFilter = new b_2();
            smoothFilter.a(e(), f());
            smoothFilter.b(e(), f());
            smoothFilter.a(d());
        }
        if (sharpenFilter == null) {
            sharpenFilter = new f();
            sharpenFilter.a(e(), f());
            sharpenFilter.b(e(), f());
            sharpenFilter.a(d());
        }
        
        // 两次模糊（水平、垂直）后与原图混合
        smoothFilter.a(intensity);
        smoothFilter.b(false);
        smoothFilter.c(true);
        // Both passes use the same smoothFilter with the two flags swapped. The second pass reads
        // the first pass's output, not the camera texture.
        d blur = smoothFilter.b(texture);
        smoothFilter.b(true);
        smoothFilter.c(false);
        blur = smoothFilter.b(blur);
        // sharpenFilter receives blur before its pass over the original texture, so blur is
        // released only after that pass.
        sharpenFilter.c(blur);
        d dspTexture = sharpenFilter.b(texture);
        blur.d();
        
        engine.setSize(e(), f());
        int renderTextureId = engine.renderTexture(dspTexture.c());
        // The engine may hand back the id it was given. Only when the id differs is dspTexture
        // released and the new id wrapped.
        if (renderTextureId == dspTexture.c()) {
            return dspTexture;
        } else {
            dspTexture.d();
            return new d(renderTextureId);
        }
    }

}
