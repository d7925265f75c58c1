/*
 * Thumbnail strip variant that draws the frame-border drawable with a 10 dp border and 2 dp
 * strokes and a 20 dp left padding, keeping the base class's dimming off and its item color.
 */
package com.briretec.video.framework.view.thumbnail;

import android.graphics.drawable.BitmapDrawable;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHClipVideoThumbView extends AbsVideoThumbView {

    @Override
    protected BitmapDrawable getFrameBorderDrawable() {
        return (BitmapDrawable) getContext().getResources().getDrawable(AppResources.DrawableIds.frame_border);
    }

    @Override
    protected float[] getFrameBorderWidths() {
        // Index 0 is the border width, index 1 the stroke height.
        return new float[]{DrawableUtils2.dipToPx(10), DrawableUtils2.dipToPx(2)};
    }

    @Override
    protected float getLeftBorderPadding() {
        return DrawableUtils2.dipToPx(20);
    }

    protected ALHClipVideoThumbView() {
        super(null, null);
    }
}
