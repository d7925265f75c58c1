/*
 * Image view for a video cover that loads a URL through Glide, using one default drawable as both
 * placeholder and error image. It serves as its own MeasureHelper.VideoInfoSource, passing width,
 * height and show type through to the listener set by setVideoParamsListener. Each of these
 * reports 0 when no listener is set, and the aspect ratio numerator and denominator are always 0.
 */
package com.briretec.client.videoplay.community.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.briretec.client.videoplay.R;
import com.briretec.player.util.MeasureHelper;
import com.bumptech.glide.Glide;
import com.taobao.diandian.util.LogFacade;

public class VideoCoverImageView extends AppCompatImageView implements MeasureHelper.VideoInfoSource {
    private MeasureHelper sizeHelper;
    private MeasureHelper.VideoInfoSource paramsListener;
    public VideoCoverImageView(Context context) {
        super(context);
        initHelper();
    }

    public VideoCoverImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHelper();
    }

    private void initHelper() {
        // This view is passed to the helper for both arguments, as the view and as its video info
        // source.
        sizeHelper = new MeasureHelper(this, this);
    }

    public void setVideoParamsListener(MeasureHelper.VideoInfoSource listener) {
        paramsListener = listener;
    }

    @Override
    public int getCurrentVideoWidth() {
        return paramsListener != null ? paramsListener.getCurrentVideoWidth() : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return paramsListener != null ? paramsListener.getCurrentVideoHeight() : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public int getShowType() {
        return paramsListener != null ?
                paramsListener.getShowType() : 0;
    }

    public void onVideoSizeChanged(int width, int height) {
        getCurrentVideoWidth();
        getCurrentVideoHeight();
    }

    public void setImageUrl(String url) {
        LogFacade.info("kyle", "setImageUrl = " + url);
        // Exceptions thrown while starting the Glide load, such as for a destroyed activity
        // context, are caught and printed instead of reaching the caller.
        try {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.video_play_def_background)
                    .error(R.drawable.video_play_def_background)
                    .into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
