/*
 * Preview player that alternates between two video views stacked in one frame, with a cover image
 * added after them. Each setVideoPath call flips firstActive, so successive paths go to the first
 * and second views in turn. Every transport call (pause, seek, position, duration) goes to
 * whichever view is active. On the first call only, the display size is computed from the file's
 * metadata and applied before playback is posted with a delay through TaskScheduler. layoutVideos
 * gives the active view the computed size and shrinks the inactive one to 2x2 pixels.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.TaskScheduler;

/**
 * 视频预览界面
 */
public class ALHLocalMediaPlayView extends FrameLayout {
    public ImageView coverView;
    public boolean initialized;
    public ALHLocalVideoView firstVideoView;
    public ALHLocalVideoView secondVideoView;
    public String videoPath;
    public boolean firstActive;
    //video width/height
    int videoWidth = 2;
    int videoHeight = 2;
    /**
     * Source frame size after rotation is applied, so it is the size as shown rather than as
     * stored.
     */
    private int rawWidth = 2;
    private int rawHeight = 2;

    /**
     * True until the first path reaches the second view. That first load is sized and delayed by
     * 300 ms; later ones play at once.
     */
    public boolean firstLoad = true;
    public int delayMs = 0;
    public boolean ready = true;
    public boolean swapPlane = false;

    public ALHLocalMediaPlayView(Context context) {
        this(context, false);
    }

    /**
     * The swapPlane argument only sets z-order on both video views here. The swapPlane field is
     * not set from it, and setSwapPlane later does not change the z-order.
     */
    public ALHLocalMediaPlayView(Context context, boolean swapPlane) {
        super(context);
        setBackgroundColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_black));
        initViews(swapPlane);
    }

    private void initViews(boolean swapPlane) {
        setDrawingCacheEnabled(false);
        firstVideoView = new ALHLocalVideoView(getContext());
        // Both video views start at 2x2 pixels, centred, until a path is sized.
        FrameLayout.LayoutParams firstParams = new FrameLayout.LayoutParams(2, 2);
        firstVideoView.setHideWH(videoWidth, videoHeight);
        firstParams.gravity = Gravity.CENTER;
        firstVideoView.setLayoutParams(firstParams);

        secondVideoView = new ALHLocalVideoView(getContext());
        FrameLayout.LayoutParams secondParams = new FrameLayout.LayoutParams(2, 2);
        secondVideoView.setHideWH(videoWidth, videoHeight);
        secondParams.gravity = Gravity.CENTER;
        secondVideoView.setLayoutParams(secondParams);

        coverView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setBackgroundColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_black));
        // params is the same object already set on coverView, so this gravity still takes effect.
        params.gravity = Gravity.CENTER;
        coverView.setVisibility(VISIBLE);

        if (swapPlane) {
            firstVideoView.setZOrderOnTop(true);
            secondVideoView.setZOrderOnTop(true);
        }

        addView(firstVideoView);
        addView(secondVideoView);
        // Added last, so the cover comes after both video views in the frame's child order.
        addView(coverView);
        firstVideoView.setOnPreparedListener(new PrimaryPreparedListener(this));
        secondVideoView.setOnPreparedListener(new SecondaryPreparedListener(this));
    }

    private void toggleActive() {
        firstActive = !firstActive;
    }


    public void setVideoPath(String path) {
        // 定位到正确的播放器
        toggleActive();
        ready = true;
        try {
            videoPath = path;
            // Metadata is read only while initialized is false. That flag is set true at the end
            // of this method, so later paths reuse the size until setInit(false) is called.
            if (!initialized) {
                MediaMetadata metadata = new MediaMetadata(path);
                int videoRatio = (int) (getResources().getDisplayMetrics().heightPixels * getHeightScale());
                int realRatioWidth = getResources().getDisplayMetrics().widthPixels;
                // For a rotation of 90 or 270 degrees, the stored width and height are swapped so
                // the size matches the frame as shown.
                if (metadata.getRotation() == 90 || metadata.getRotation() == 270) {
                    rawHeight = metadata.getWidth();
                    rawWidth = metadata.getHeight();
                    float realRatio = (float) rawWidth / (float) rawHeight;
                    if (rawHeight > rawWidth) {
                        // size太打，需要调整size
                        videoHeight = (int) videoRatio;
                        videoWidth = (int) (videoHeight * realRatio);
                    }else {
                        videoWidth = realRatioWidth;
                        videoHeight = (int) (videoWidth * realRatio);
                    }
                }else {
                    rawWidth = metadata.getWidth();
                    rawHeight = metadata.getHeight();
                    // Portrait frames are fitted to 63% of the screen height and landscape frames
                    // to the full screen width. For example, 1080x1920 on a screen 2340 px high
                    // gives height (int)(2340 * 0.63) = 1474 and width (int)(1474 * 0.5625) = 829.
                    // 1920x1080 on a screen 1080 px wide gives width 1080 and height (int)(1080 *
                    // 0.5625) = 607.
                    if (rawHeight > rawWidth) {
                        // size太打，需要调整size
                        float realRatio = (float) rawWidth / (float) rawHeight;
                        videoHeight = (int) videoRatio;
                        videoWidth = (int) (videoHeight * realRatio);
                    }else {
                        float realRatio = (float) rawHeight / (float) rawWidth;
                        videoWidth = realRatioWidth;
                        videoHeight = (int) (videoWidth * realRatio);
                    }
                }

            }
        } catch (Throwable e) {
            // keep the previous size if the metadata can't be read
        }
        // The first call waits 500 ms before playback; later calls post with no delay.
        delayMs = 0;
        if (!initialized) {
            delayMs = 500;
        }

        //play
        if (firstActive) {
            if (!initialized) {
                // 如果前面没有视频播放过  就进入逻辑
                if (firstActive) {
                    // Resizes the first view to the computed size; setHideWH receives the same
                    // numbers as the layout params.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstVideoView.getLayoutParams();
                    params.height = videoHeight;
                    params.width = videoWidth;
                    firstVideoView.setHideWH(params.width, params.height);
                    params.gravity = Gravity.CENTER;
                    firstVideoView.setLayoutParams(params);
                    firstVideoView.requestLayout();
                    firstVideoView.invalidate();
                }else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondVideoView.getLayoutParams();
                    params.height = videoHeight;
                    params.width = videoWidth;
                    params.gravity = Gravity.CENTER;
                    secondVideoView.setHideWH(params.width, params.height);
                    secondVideoView.setLayoutParams(params);
                    secondVideoView.requestLayout();
                    secondVideoView.invalidate();
                }

            }
            // Playback on the first view is always posted rather than run inline, even when
            // delayMs is 0.
            TaskScheduler.postDelayed(2, new PathPlayRunnable(this, path), delayMs);
        }else {
            // The second view's first load is sized and then loaded after 300 ms; later paths go
            // straight to playSecond.
            if (firstLoad) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondVideoView.getLayoutParams();
                params.height = videoHeight;
                params.width = videoWidth;
                params.gravity = Gravity.CENTER;
                secondVideoView.setHideWH(params.width, params.height);
                secondVideoView.setLayoutParams(params);
                secondVideoView.requestLayout();
                secondVideoView.invalidate();

                firstLoad = false;
                TaskScheduler.postDelayed(2, new LoadRunnable(this, path), 300L);
            }else {
                playSecond(path);
            }
        }
        initialized = true;
    }

    /**
     * Pauses the other view before handing this one the path, so the two views do not play
     * together.
     */
    void playFirst(String path) {
        pauseInactive();
        if (firstVideoView != null) {
            firstVideoView.setVideoPath(path);
        }
    }


    final void playSecond(String path) {
        pauseInactive();
        if (secondVideoView != null) {
            secondVideoView.setVideoPath(path);
        }
    }

    /**
     * Posts PlaybackRunnable for this view 400 ms later.
     */
    public void startDelayedPlay() {
        TaskScheduler.postDelayed(2, new PlaybackRunnable(this), 400L);
    }

    public void pause() {
        if (firstActive) {
            if (firstVideoView != null) {
               firstVideoView.pause();
            }
        } else {
            if (secondVideoView != null) {
                secondVideoView.pause();
            }
        }
    }


    public int getCurrentPosition() {
        if (firstActive) {
            if (firstVideoView != null) {
               return firstVideoView.getCurrentPosition();
            }
        } else {
            if (secondVideoView != null) {
                return secondVideoView.getCurrentPosition();
            }
        }
        // Returns 0 when the active view is null.
        return 0;
    }

    public void seekTo(int pos) {
        if (firstActive) {
            if (firstVideoView != null) {
               firstVideoView.seekTo(pos);
            }
        } else {
            if (secondVideoView != null) {
                secondVideoView.seekTo(pos);
            }
        }
    }

    public int getDuration() {
        if (firstActive) {
            if (firstVideoView != null) {
               return firstVideoView.getDuration();
            }
        } else {
            if (secondVideoView != null) {
                return secondVideoView.getDuration();
            }
        }
        // Returns 1, not 0, when the active view is null.
        return 1;
    }

    /**
     * Pauses the view that is not active, and only if it is currently playing.
     */
    private void pauseInactive() {
        if (firstActive) {
            if (secondVideoView.isPlaying()) {
                secondVideoView.pause();
            }
        } else {
            if (firstVideoView.isPlaying()) {
                firstVideoView.pause();
            }
        }
    }

    /**
     * Recomputes the display size from the given width and height; a value of 0 or below falls
     * back to the screen default. For example, 0x0 on a 1080x2340 screen becomes 1080 wide by 1474
     * high and takes the portrait branch. The active view gets that size, centred, and the other
     * is shrunk to 2x2 pixels at the right edge.
     */
    final void layoutVideos(int width, int height, ALHLocalVideoView firstVideo, ALHLocalVideoView secondVideo) {
        int videoRatio = (int) (getResources().getDisplayMetrics().heightPixels * getHeightScale());
        int realRatioWidth = getResources().getDisplayMetrics().widthPixels;
        if (height <= 0) {
            height = videoRatio;
        }
        if (width <= 0) {
            width = realRatioWidth;
        }
        if (height > width) {
            float realRatio = (float) width / (float) height;
            videoHeight = (int)videoRatio;
            videoWidth = (int) (videoHeight * realRatio);
        }else {
            float realRatio = (float) height / (float) width;
            videoWidth = realRatioWidth;
            videoHeight = (int) (videoWidth * realRatio);
        }
        if (firstActive) {
            if (firstVideoView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstVideo.getLayoutParams();
                params.height = videoHeight;
                params.width = videoWidth;
                params.gravity = Gravity.CENTER;
                firstVideo.setLayoutParams(params);
                firstVideo.setHideWH(params.width, params.height);
            }
            if (secondVideoView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondVideo.getLayoutParams();
                params.width = 2;
                params.height = 2;
                params.gravity = Gravity.RIGHT;
                secondVideo.setLayoutParams(params);
                secondVideo.setHideWH(params.width, params.height);
            }
        }else {
            if (secondVideo != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondVideo.getLayoutParams();
                params.height = videoHeight;
                params.width = videoWidth;
                params.gravity = Gravity.CENTER;
                secondVideo.setLayoutParams(params);
                secondVideo.setHideWH(params.width, params.height);
            }
            if (firstVideo != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstVideo.getLayoutParams();
                params.width = 2;
                params.height = 2;
                params.gravity = Gravity.RIGHT;
                firstVideo.setLayoutParams(params);
                firstVideo.setHideWH(params.width, params.height);
            }
        }
       // One layout pass on this frame after both children's params have changed.
       requestLayout();
    }

    /**
     * Share of the screen height given to portrait video, also used for fallback heights; a
     * subclass can override it.
     */
    protected float getHeightScale() {
        return 0.63f;
    }

    public void setInit(boolean init) {
        initialized = init;
    }

    /**
     * Only stores the flag.
     */
    public void setSwapPlane(boolean swap) {
        this.swapPlane = swap;
    }





}
