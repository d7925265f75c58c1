/*
 * Concrete thumb strip that uses frame_border as its border drawable, a 10 dp border, 2 dp bands
 * and 20 dp left padding. The padding is wider than the border, so the base class uses it as
 * given. setVideo only delegates to the base class.
 */
package com.briretec.video.business.edit.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.util.DrawableUtils2;

/**
 * 具体的视频编辑面板缩略图控件
 */
public class ALHClipVideoThumbView extends ALHAbsVideoThumbView {

    public ALHClipVideoThumbView(Context context, ActionHandler actionHandler) {
        super(context, actionHandler);
    }

    @Override
    public void setVideo(String videoPath, int screenWidth,
                         long videoDuration, long maxUploadDuration, long minUploadDuration) {
        super.setVideo(videoPath, screenWidth, videoDuration, maxUploadDuration, minUploadDuration);
    }

    @Override
    protected float[] getFrameBorderWidths() {
        // The first entry becomes borderWidth and the second becomes bandHeight in the base class.
        return new float[]{
                DrawableUtils2.dipToPx(10),
                DrawableUtils2.dipToPx(2)
        };
    }

    @Override
    protected float getLeftBorderPadding() {
        return DrawableUtils2.dipToPx(20);
    }

    @Override
    protected BitmapDrawable getFrameBorderDrawable() {
        return (BitmapDrawable) getContext().getResources().getDrawable(AppResources.DrawableIds.frame_border);
    }

}
