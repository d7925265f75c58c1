/*
 * Image view for one thumbnail tile that centres its bitmap unscaled and records the timestamp it
 * shows and a draw factor that defaults to 1.
 */
package com.briretec.video.framework.view.thumbnail;

import android.content.Context;
import android.widget.ImageView;

public class ALHVideoThumbItemView extends ImageView {

    private float drawFactor;
    private long ptsMs;

    public ALHVideoThumbItemView(Context context) {
        super(context);
        drawFactor = 1;
        setScaleType(ScaleType.CENTER);
    }

    public void setDrawFactor(float factor) {
        drawFactor = factor;
        invalidate();
    }

    public void setPtsMs(long ptsMs) {
        this.ptsMs = ptsMs;
    }

    public long getPtsMs() {
        return ptsMs;
    }
}
