/*
 * Thumbnail strip variant with a 12 dp border and 2 dp strokes, dimming outside the selected
 * range, transparent tile backgrounds and no extra left padding.
 */
package com.briretec.video.framework.view.thumbnail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHEditVideoThumbView extends AbsVideoThumbView {
    public ALHEditVideoThumbView(Context context, ActionHandler handler) {
        super(context, handler);
    }

    @Override
    protected BitmapDrawable getFrameBorderDrawable() {
        return (BitmapDrawable) getContext().getResources().getDrawable(AppResources.DrawableIds.frame_border);
    }

    @Override
    protected float[] getFrameBorderWidths() {
        // Index 0 becomes the border width and index 1 the height of the top and bottom strokes.
        return new float[]{DrawableUtils2.dipToPx(12), DrawableUtils2.dipToPx(2)};
    }

    @Override
    protected boolean isDimmingEnabled() {
        return true;
    }

    @Override
    protected int getItemBgColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected float getLeftBorderPadding() {
        // The base class raises this to the border width, so the strip still starts 12 dp in.
        return 0;
    }
}
