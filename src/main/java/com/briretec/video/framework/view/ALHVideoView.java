/*
 * Plays video on a TextureView backed by a MediaPlayer created with the view. Callers set the
 * path, register player listeners through pass-through setters, read duration and position, and
 * call release when done. Surface events go to VideoSurfaceTextureListener, which is given this
 * view.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

public class ALHVideoView extends TextureView {

    MediaPlayer mediaPlayer = new MediaPlayer();

    public Surface surface;
    /**
     * Set by setWH and read only in onMeasure as the preferred size.
     */
    public int videoWidth, videoHeight;

    private SurfaceTextureListener surfaceListener = new VideoSurfaceTextureListener(this);

    public ALHVideoView(Context context) {
        super(context);
        initListener();
    }

    public void setWH(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only when a spec is UNSPECIFIED. Under AT_MOST or
        // EXACTLY it returns the spec size, so an EXACTLY 1080 width wins over a videoWidth of
        // 720.
        setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(videoHeight, heightMeasureSpec));
    }

    private void initListener() {
        setSurfaceTextureListener(surfaceListener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void setVideoPath(String path) {
        try {
            // Any failure is printed, not thrown, so the caller gets no signal here.
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // All three calls share one try, so an exception from any step is printed and skips
            // the steps after it.
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
