/*
 * Full-screen black preview of one album item: bindAlbum shows a video through a play view with a
 * bottom control bar, or a still image through a cover view. The close button and, when enabled, a
 * trash button report clicks through their own listeners. The control bar is given this view as
 * its handler; handleAction takes 1007 to switch playback and 1008 to seek by a percentage. A
 * progress task is kept in progressTask, removed and posted again around playback changes, and
 * removed by release.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.view.localmedia.ALHLocalMediaPlayControlView;
import com.briretec.video.framework.view.localmedia.ALHLocalMediaPlayView;

/**
 * 单张图片/视频播放的预览view
 * 
 */
public class ALHAlbumSimplePreView extends FrameLayout implements ActionHandler {

    private ImageView closeButton;
    private ImageView trashButton;
    private ImageView coverView;
    ALHLocalMediaPlayControlView controlView;
    ALHLocalMediaPlayView playView;
    /**
     * Called by PreviewClickListener without a check there beyond null.
     */
    ActionHandler listener;

    /**
     * Set to the wall-clock time in milliseconds each time startProgressUpdate creates a task.
     */
    long lastUpdateTime;
    /**
     * The task most recently created by startProgressUpdate; null until the first video is shown.
     */
    Runnable progressTask; 
    /**
     * Read only while initViews builds the children, so changing it later adds or removes no
     * button.
     */
    private boolean showTrash = false; 
    /**
     * showTrash must not be null, because it is unboxed into the primitive field.
     */
    public ALHAlbumSimplePreView(@NonNull Context context, ActionHandler listener, Boolean showTrash) {
        super(context);
        this.showTrash = showTrash;
        this.listener = listener;
        setBackgroundColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_black));
        initViews();
    }

    private void initViews() {
        // Children are added bottom to top: play view, control bar, cover image, close button,
        // trash button. The buttons stay above the cover, and the cover, when visible, hides the
        // video beneath it.
        playView = new PreviewPlayView(this, getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playView, params1);

        controlView = new ALHLocalMediaPlayControlView(getContext(), this);
        LayoutParams controlViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlViewParams.gravity = Gravity.BOTTOM;
        addView(controlView, controlViewParams);

        coverView = new ImageView(getContext());
        coverView.setVisibility(GONE);
        coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams coverViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(coverView, coverViewParams);

        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.close_icon_bg));
        LayoutParams closeButtonParams = new LayoutParams(DrawableUtils2.dipToPxInt(36),
                DrawableUtils2.dipToPxInt(36));
        // The chained assignment gives the same 32dp inset from the left and from the top.
        closeButtonParams.leftMargin = closeButtonParams.topMargin = DrawableUtils2.dipToPxInt(32);
        closeButtonParams.gravity = Gravity.LEFT | Gravity.TOP;

        addView(closeButton, closeButtonParams);
        closeButton.setOnClickListener(new PreviewClickListener(this));
        // Without showTrash, trashButton stays null and no trash click can be reported.
        if (showTrash) {
            trashButton =  new ImageView(getContext());
            trashButton.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.close_trash_bg));
            LayoutParams trashBtnParam = new LayoutParams(DrawableUtils2.dipToPxInt(36),
                    DrawableUtils2.dipToPxInt(36));
            trashBtnParam.rightMargin = trashBtnParam.topMargin = DrawableUtils2.dipToPxInt(32);
            trashBtnParam.gravity = Gravity.RIGHT | Gravity.TOP;
            addView(trashButton, trashBtnParam);
            trashButton.setOnClickListener(new AlbumPreViewClickListener(this));
        }
    }

    @Override
    public boolean handleAction(int action, EventParams data, EventParams ret) {
        switch (action) {
            case 1007:
                if (data != null) {
                    // VALUE is expected to be a Boolean; true goes to stopPlayback and false to
                    // pausePlayback.
                    Boolean visible = (Boolean)data.get(EventKeys.VALUE);
                    if (visible) {
                        stopPlayback();
                    } else {
                        pausePlayback();
                    }
                }
                break;
            case 1008:
                if (data != null) {
                    // VALUE is treated as a percentage of the duration: 25 with a duration of
                    // 60000 seeks to (int)(25 * 1f / 100f * 60000) = 15000.
                    int progress = ((Integer) data.get(EventKeys.VALUE)).intValue();
                    int duration = playView.getDuration();
                    // A duration of 0 or less skips the seek.
                    if (duration > 0) {
                        playView.seekTo((int)(progress * 1f / 100f * duration));
                    }
                }
                break;
        }

        // Returns false for every action, including 1007 and 1008 after they are handled.
        return false;
    }

    /**
     * album must not be null; isVideo alone picks the video path or the image path.
     */
    public void bindAlbum(ALHMediaAlbum album) {
        if (album.isVideo) {
            showVideo(album);
        } else {
            showImage(album);
        }
    }

    private void showImage(ALHMediaAlbum album) {
        if (playView != null) {
            playView.setVisibility(GONE);
        }
        if (controlView != null) {
            controlView.setVisibility(GONE);
        }
        coverView.setVisibility(VISIBLE);

        // The paster_default drawable fills both slots of PluginIcons and is passed to ImageLoader
        // along with the image path.
        PluginIcons icons = new PluginIcons();
        icons.icon = getContext().getResources().getDrawable(AppResources.DrawableIds.paster_default);
        icons.iconSelected = icons.icon;
        ImageLoader.getInstance().loadWithOptions(album.imagePath, coverView, icons);
    }

    private void showVideo(ALHMediaAlbum album) {
        if (playView != null) {
            playView.setVisibility(VISIBLE);
            playView.setVideoPath(album.videoPath);
        }
        if (controlView != null) {
            EventParams data = EventParams.obtain();
            // Action 1000 gives the control bar the album's duration before the bar becomes
            // visible.
            data.put(EventKeys.VALUE, album.duration);
            controlView.dispatchAction(1000, data, null);
            controlView.setVisibility(VISIBLE);
        }

        coverView.setVisibility(GONE);
        // Order matters: stopPlayback acts on progressTask as it stands, and then
        // startProgressUpdate replaces it with a new task posted after 100 ms.
        stopPlayback();
        startProgressUpdate();
    }

    private void pausePlayback() {
        if (playView != null) {
            playView.pause();
        }
    }

    private void stopPlayback() {
        HandlerUtil.TaskScheduler.remove(progressTask);
        if (playView != null) {
            // The play view is sent startDelayedPlay, not a stop call, and the control bar then
            // receives 1003 with VALUE false.
            playView.startDelayedPlay();
        }
        if (controlView != null) {
            EventParams data = EventParams.obtain();
            data.put(EventKeys.VALUE, false);
            controlView.dispatchAction(1003,
                    data, null);
        }

        // The same task that was removed at the top is posted again with the argument 2.
        HandlerUtil.TaskScheduler.post(2, progressTask);
    }

    protected void startProgressUpdate() {
        // Without a play view there is nothing to track, so no task is created and progressTask
        // keeps its old value.
        if (playView == null) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        progressTask = new ProgressUpdateTask(this);
        HandlerUtil.TaskScheduler.postDelayed(2, progressTask, 100L);
    }

    /**
     * controlView and playView are always set by initViews, so they are used here without null
     * checks; the progress task is removed before the pause and the seek to 0.
     */
    public void release() {
        HandlerUtil.TaskScheduler.remove(progressTask);
        pausePlayback();
        controlView.resetProgress();
        playView.seekTo(0);
    }
}
