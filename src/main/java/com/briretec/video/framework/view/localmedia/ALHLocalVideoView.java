/*
 * Measures the video view from a stored width and height rather than from the video. onMeasure
 * passes them to getDefaultSize, so the stored size applies only when the parent leaves a
 * dimension unspecified; at-most and exact specs use the spec size. Both values are 0 until
 * setHideWH is called.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.widget.VideoView;

/*
     说明：根据传入的宽高，重写本地视频的测量尺寸
 */
public class ALHLocalVideoView extends VideoView {
    public int defaultHeight;
    public int defaultWidth;

    public ALHLocalVideoView(Context context) {
        super(context);
    }

    /**
     * Takes effect on the next measure pass; nothing here requests one.
     */
    public void setHideWH(int w, int h) {
        defaultWidth = w;
        defaultHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(defaultWidth, widthMeasureSpec), getDefaultSize(defaultHeight, heightMeasureSpec));
    }
}
