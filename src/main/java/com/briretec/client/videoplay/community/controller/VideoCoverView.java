/*
 * Frame layout that stacks two full-size, centred images. The lower one is a default cover set
 * from a resource and cropped to fill. The upper one is a VideoCoverImageView loaded from a URL
 * and stretched to fill the frame. The URL image is added second, so it draws on top of the
 * default.
 */
package com.briretec.client.videoplay.community.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.player.ui.AbsVideoView;

public class VideoCoverView extends FrameLayout {
    private ImageView defCoverImage;
    private VideoCoverImageView coverImage;

    public VideoCoverView(@NonNull Context context) {
        this(context, null, 0);
    }

    public VideoCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One params object is shared by both children, so both fill the frame and stay centred.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        defCoverImage = new ImageView(context);
        addView(defCoverImage, params);
        defCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage = new VideoCoverImageView(context);
        addView(coverImage, params);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setDefCover(int cover) {
        defCoverImage.setImageResource(cover);
    }

    /**
     * Passes the player view to the URL image, so the image can read the video's width, height and
     * show type.
     */
    public void setVideoParamsListener(AbsVideoView listener) {
        coverImage.setVideoParamsListener(listener);
    }

    public void setImageUrl(String url) {
        coverImage.setImageUrl(url);
    }
}
