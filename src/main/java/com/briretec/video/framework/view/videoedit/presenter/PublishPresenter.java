/*
 * This is the editor-side presenter of the publish screen. It holds the video being edited, the
 * view that previews it and the ActionHandler that receives its action codes.
 * VideoEditMenuPresenter attaches itself through attach and then drives this class. When its
 * condition holds, publish sets the title and starts a VideoProcessor run whose results come back
 * through VideoProcessListener. applyFilter hands lookup decoding to LookupDecodeTask, which posts
 * a LookupApplyTask. Those helper classes read the package-visible view, video and handler fields
 * directly, so these fields are shared state between this class and its tasks.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.component.media.VideoProcessor;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.ComponentUtils;
import com.briretec.video.framework.util.FileNameUtils;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.ALHAbsVideoView;
import com.briretec.video.framework.view.gesture.VideoSizeChecker;

import java.io.File;

/**
 * applyCover reads the title from the attached EditPresenter, so attach must run before publish.
 */
public class PublishPresenter implements VideoEditContract.EditorView {
    /**
     * LookupApplyTask sets or clears the lookup on this view. When it is null, setVolumes and
     * applyFilter skip their view updates.
     */
    ALHAbsVideoView view;

    /**
     * The video being edited: processVideo reads nearly all its settings from it, and
     * LookupApplyTask writes its thumbnail.
     */
    VideoInfo2 video;

    /**
     * Used by openPage and publish, and reached by MediaAlbumTask through the listener, to send
     * action codes.
     */
    ActionHandler handler;

    private CameraConfig cameraConfig;

    private long timeLimit;

    private int enterOp;

    /**
     * Flipped by toggleMuted, which returns the new value.
     */
    private boolean muted;

    private boolean dirty = false;

    /**
     * Set on the first toggleMuted call and never cleared.
     */
    private boolean toggled = false;


    /**
     * Becomes true on the first setVolumes call with fromUser true and stays true.
     */
    private boolean musicVolumeSet;

    /**
     * Becomes true on the first setVolumes call with fromUser false and stays true.
     */
    private boolean originVolumeSet;

    private Activity activity;

    private VideoEditContract.EditPresenter presenter;

    public PublishPresenter(ALHAbsVideoView view, Activity activity, VideoInfo2 video, CameraConfig cameraConfig, long timeLimit, int enterOp, ActionHandler actionHandler) {
        this.view = view;
        this.activity = activity;
        this.video = video;
        this.cameraConfig = cameraConfig;
        this.timeLimit = timeLimit;
        this.enterOp = enterOp;
        this.handler = actionHandler;
    }

    @Override
    public void attach(VideoEditContract.EditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void close() {
        this.activity.finish();
    }

    /**
     * Does nothing without a handler. Otherwise it looks up the hosting Activity through the
     * handler (with argument 500) and sends it, together with the page type, as action 1038.
     * params is recycled once handleAction returns, so the handler must not keep it.
     */
    @Override
    public void openPage(int action) {
        if (handler != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.PAGE_TYPE, action);
            Activity activity = ComponentUtils.lookupComponent(handler, Activity.class, 500);
            params.put(EventKeys.ACTIVITY, activity);
            handler.handleAction(1038, params, null);
            params.recycle();
        }
    }

    @Override
    public void publish() {

        // The video is always reported as action 1119 first, before any check or processing.
        EventParams params = EventParams.obtain();
        params.put(EventKeys.VALUE, video);
        handler.handleAction(1119, params, null);
        params.recycle();

        // The transcode and upload switches from MediaContext are copied onto the video here, and
        // processVideo later passes them to the processor as keep-original and disable-audio.
        if (this.video != null) {
            this.video.setEnableLLVO(MediaContext.isTranscodeEnabled());
            this.video.setEnableLLVOBenchmark(MediaContext.isUploadEnabled());
        }

        VideoInfo2 v = this.video;
        // Title and processing run only if at least one of these holds: there is no video, the
        // video is a PPT2Video, there is no activity, the blur-detect config is anything but "0",
        // or the file fails the size check. Otherwise publish ends after the report.
        if (v == null || v.isPPT2Video() ||
                this.activity == null ||
                !"0".equals(MediaContext.getConfig("publish_video_blur_detect")) ||
                !VideoSizeChecker.isFileWithinLimits(this.video.getPath())) {
            applyCover();
            processVideo();
        }
    }


    /**
     * Configures a single VideoProcessor from the video's fields, writes to a newly generated file
     * under the record path and starts it, with results delivered to a VideoProcessListener.
     */
    private void processVideo() {
        VideoProcessor processor = new VideoProcessor(MediaContext.getContext());

        if (video != null) {
            // The output size is fixed at 720 by 1280, whatever the source size.
            int width = 720;
            int height = 1280;

            processor.setSize(width, height);
        }
        // A crop of the same size is set only when the video carries edit info.
        if (!TextUtils.isEmpty(video.getVideoEditInfo())) {
            int width = 720;
            int height = 1280;

            processor.setCrop(width, height);
        }
        processor.setRotation(video.getExternalRotate());
        processor.setBitrate(2400);

        processor.setInputPath(video.getPath());
        processor.setOutputPath(FileNameUtils.generateVideoPath(CachePaths.getRecordPath()));
        if (video != null) {
            String tempDir = CachePaths.getRecordPath() + System.currentTimeMillis() + File.separator;
            processor.setSubtitle("");
            processor.setKeepAudio(video.isEnableFlag());
            processor.setReverse(video.isPPT2Video());
            processor.setEffectName(video.getVideoEditInfo());
            processor.setKeepOriginal(video.isEnableLLVO());
            processor.setDisableAudio(video.isEnableLLVOBenchmark());
        }
        processor.setSpeed(video.getVolume());
        processor.setVolume(video.getMusicVolume());

        if (!TextUtils.isEmpty(video.getPreview())) {
            processor.setOverlayPath(video.getPreview());
        }

        Bitmap bitmap = video.getThumbnail();
        if (bitmap != null && !bitmap.isRecycled()) {
            processor.setCoverBitmap(bitmap);
        }

        // The range defaults to the whole duration, and a positive range start or end overrides
        // it. Example: duration 10000, start 2000, end 0 gives start 2000, end 10000 and
        // clipDuration 8000.
        long start = 0;
        long end = video.getDuration();

        if (video.getRangeStartMs() > 0) {
            start = video.getRangeStartMs();
        }

        if (video.getRangeEndMs() > 0) {
            end = video.getRangeEndMs();
        }

        long clipDuration = end - start;

        MediaMetadata meta = new MediaMetadata(video.getPath());
        // This runs after end was read, so for a zero-duration video end stays 0 unless a range
        // end was set.
        if (video.getDuration() == 0) {
            video.setDuration(meta.getRotation());
        }

        // Start and end are scaled by 1000. When end equals the current duration the end is open,
        // as Long.MAX_VALUE. Example: start 2000 and end 5000 of 10000 give 2000000 to 5000000.
        processor.setTimeRange(1000L * start, end == video.getDuration() ? Long.MAX_VALUE : (1000L * end));
        String musicPath = null;
        if (video != null) {
            musicPath = MaterialPaths.getMaterialPath(video);
        }

        // The music clip starts at position 0 and lasts clipDuration; it is added only when a
        // material path exists for the video.
        if (!TextUtils.isEmpty(musicPath)) {
            processor.setClip(musicPath, 0, 0, clipDuration);
        }

        processor.setCallback(new VideoProcessListener(this));

        processor.process();
    }

    /**
     * Uses the menu's title, or the camera config's default publish content when that title is
     * null or empty. Nulls become empty strings, so the title set on the video is never null.
     */
    private void applyCover() {
        String title = StringUtils2.nullToEmpty(presenter.getTitle());

        if (!TextUtils.isEmpty(title)) {
            video.setTitle(title);
        } else {
            video.setTitle(StringUtils2.nullToEmpty(this.cameraConfig.getDefaultPublishContent()));
        }
    }


    /**
     * PublishPresenter.onDraftClicked is not here; VideoEditMenuPresenter.onDraftClicked uses the
     * returned state to choose the draft icon.
     */
    @Override
    public boolean toggleMuted() {
        if (!this.toggled) {
            this.toggled = true;
        }
        muted = !muted;
        return muted;
    }

    /**
     * Both volumes go onto the video and, if a view exists, onto the view. fromUser only decides
     * which "set" flag is marked.
     */
    @Override
    public void setVolumes(boolean fromUser, float volume, float musicVolume) {
        video.setVolume(volume);
        video.setMusicVolume(musicVolume);
        if (view != null) {
            view.setVolume(volume);
            view.setMusicVolume(musicVolume);
        }
        if (fromUser) {
            if (!musicVolumeSet) {
                musicVolumeSet = true;
            }
        } else {
            if (!originVolumeSet) {
                originVolumeSet = true;
            }
        }
    }

    /**
     * Does nothing without a view. Otherwise it records the filter id and lookup path on the
     * video, then clears the lookup at once or decodes it in the background.
     */
    @Override
    public void applyFilter(String icon, String lookup, boolean fromUser) {
        if (view != null) {
            String val = StringUtils2.nullToEmpty(icon);
            String lookupPath = StringUtils2.nullToEmpty(lookup);

            video.setMixFilterId(val);
            video.setPreview(lookupPath);

            // This tests the raw argument, so null and empty both clear the lookup, and the
            // preview set to "" just above becomes null. fromUser is passed on as the decode
            // task's restoring flag.
            if (TextUtils.isEmpty(lookup)) {
                view.setLookup(null);
                video.setPreview(null);
            } else {
                // decode the lookup bitmap off the main thread
                TaskScheduler.post(
                        1,
                        new LookupDecodeTask(this, lookupPath, fromUser, val)
                );
            }

            if (fromUser) {
                if (!TextUtils.isEmpty(val)) {
                }
            }
        }

    }
}
