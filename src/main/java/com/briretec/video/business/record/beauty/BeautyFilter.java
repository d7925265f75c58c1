/*
 * Smooths each frame with a two-pass blur, blends the blur with the input through a selective
 * filter, and then hands that texture to the BeautyEngine. The engine may return the id it was
 * given or a new one, and the filter returns a Texture for whichever id it gets. The intensity set
 * from outside becomes the blur strength on the next frame.
 */
package com.briretec.video.business.record.beauty;

import android.content.Context;

import com.uc.acamera.filter.BaseFilter;
import com.uc.acamera.filter.BlurFilter;
import com.uc.acamera.filter.SelectiveFilter;
import com.uc.acamera.gl.Texture;

public class BeautyFilter extends BaseFilter {
    
    private Context context;
    
    private BeautyEngine engine;
    
    private BlurFilter smoothFilter;
    private SelectiveFilter sharpenFilter;
    
    /**
     * Read on every frame as the blur strength; IntensityTask sets it to its level divided by 100,
     * so a level of 50 gives 0.5.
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
    public boolean loadShaders() {
        return true;
    }

    @Override
    public Texture drawFrame(Texture texture) {
        // Both sub-filters are created on the first frame, inside the render call, using the input size
        // as it is at that moment.
        if (smoothFilter == null) {
            smoothFilter = new BlurFilter();
            smoothFilter.setInputSize(getInputWidth(), getInputHeight());
            smoothFilter.setOutputSize(getInputWidth(), getInputHeight());
            smoothFilter.initialize(getContext());
        }
        if (sharpenFilter == null) {
            sharpenFilter = new SelectiveFilter();
            sharpenFilter.setInputSize(getInputWidth(), getInputHeight());
            sharpenFilter.setOutputSize(getInputWidth(), getInputHeight());
            sharpenFilter.initialize(getContext());
        }
        
        // 两次模糊（水平、垂直）后与原图混合
        smoothFilter.setStrength(intensity);
        // The first pass must keep its input because the selective filter reads the original
        // texture again below; only the second pass may recycle its input, the intermediate blur.
        smoothFilter.setRecycleInput(false);
        smoothFilter.setVertical(true);
        Texture blur = smoothFilter.process(texture);
        smoothFilter.setRecycleInput(true);
        smoothFilter.setVertical(false);
        blur = smoothFilter.process(blur);
        sharpenFilter.setBlurTexture(blur);
        Texture dspTexture = sharpenFilter.process(texture);
        blur.recycle();
        
        engine.setSize(getInputWidth(), getInputHeight());
        int renderTextureId = engine.renderTexture(dspTexture.getTextureId());
        // If the engine returns the same id, the texture goes on as is; otherwise the sharpened
        // texture is recycled and the new id is wrapped.
        if (renderTextureId == dspTexture.getTextureId()) {
            return dspTexture;
        } else {
            dspTexture.recycle();
            return new Texture(renderTextureId);
        }
    }

}
