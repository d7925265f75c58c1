/*
 * Image view that shows one thumbnail centered without scaling and carries a ptsMs value and a
 * draw factor; setting the factor invalidates the view.
 */
package com.briretec.video.business.edit.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class ALHVideoThumbItemView extends AppCompatImageView {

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
