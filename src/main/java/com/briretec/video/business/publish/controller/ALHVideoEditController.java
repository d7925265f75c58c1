/*
 * Drives video editing before publishing. It builds a looping, range-limited player, the edit view
 * and an ordered array of edit tasks, then routes numeric action codes through them. Each action
 * goes to the tasks first, then to this controller's own switch, and last to the parent handler.
 * The player's prepared and progress listeners and a cancellable timer task read and write
 * package-visible fields here, such as tasks, videoView, durationMs, prepared and progressRatio.
 * The host screen drives playback through onResume3, onPause3 and onStop.
 */
package com.briretec.video.business.publish.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.view.ALHAbsVideoView;
import com.briretec.video.framework.view.ALHLVVideoView;
import com.briretec.video.framework.view.dialog.MessageDialog;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;
import com.briretec.video.framework.view.videoedit.ALHVideoEditView;

/**
 * 视频编辑
 */
public class ALHVideoEditController extends ALHBaseController implements EditPanelLifecycle {

    /**
     * Holds the Activity passed in; it is cast back to Activity for the edit view, the tasks and
     * the dialog.
     */
    private Context context;
    private ActionHandler parentHandler;
    ActionReceiver viewHost;

    private ALHVideoEditView editView;

    ALHAbsVideoView videoView;

    long durationMs;

    /**
     * Fixed order: the music task, then the placeholder. The order decides which task sees an
     * action first in handleAction.
     */
    PublishEditTask[] tasks;

    /**
     * Stays -1 until initVideo copies the range from videoData. Values of 0 or less count as 0
     * when durationMs is computed.
     */
    private long rangeStart = -1L;
    private long rangeEnd = -1L;

    private MediaMetadata videoInfo;
    private String videoPath;
    private CameraConfig editModel;
    private VideoInfo2 videoData;

    /**
     * Set by PreparedListener once the player is ready; until then onResume3 starts no playback.
     */
    boolean prepared;
    /**
     * True from action 1024 until 1023 or 1025, so a resume during a seek drag does not restart
     * playback.
     */
    private boolean seeking;
    private boolean paused;
    /**
     * Set by applyMaterial and consumed once by onResume3 to pick resumePlayback over
     * playFromStart.
     */
    private boolean pendingRefresh;

    /**
     * Starts at -1 so the first rounded ratio, which is 0.00 or more, always differs and gets
     * reported.
     */
    double progressRatio = -1;
    /**
     * Last value from action 1022; the player seeks to it when the drag ends.
     */
    private long lastSeekPosition;
    /**
     * Cycles through 0, 90, 180 and 270.
     */
    private int rotation = 0;

    /**
     * One PlaybackTimerTask is reused so that each cancel call can remove whatever run is still
     * pending.
     */
    private Runnable playbackTask;

    public ALHVideoEditController(Activity activity, Intent intent, CameraConfig editModel, VideoInfo2 videoInfo,
                                  ActionHandler parentHandler) {
        super(parentHandler);

        this.context = activity;
        this.parentHandler = parentHandler;
        this.editModel = editModel;
        this.videoData = videoInfo;

        initVideo(intent);
    }

    private void initVideo(Intent intent) {
        rangeStart = videoData.getRangeStartMs();
        rangeEnd = videoData.getRangeEndMs();

        String v = videoData.getPath();
        videoView = new ALHLVVideoView(context);

        videoView.setLooping(true);
        videoView.setRange(rangeStart, rangeEnd);
        videoView.setVideoPath(v);

        videoPath = v;
        videoInfo = new MediaMetadata(videoPath);

        long dv = videoInfo.getRotation();

        // Example: a range of 2000 to 7000 gives a span of 5000, so durationMs is 5000. An unset
        // range of -1 to -1 clamps to 0 to 0, and a span of 0 falls back to dv.
        long start = rangeStart > 0 ? rangeStart : 0;
        long end = rangeEnd > 0 ? rangeEnd : 0;
        long span = end - start;
        durationMs = span > 0 ? span : dv;

        editView = new ALHVideoEditView((Activity) context);
        // viewHost must be set before the tasks are built, because each task keeps the receiver
        // passed to it here.
        viewHost = editView;

        tasks = new PublishEditTask[]{
                new MusicEditTask((Activity) context, intent, editModel, videoData, this, viewHost),
                new PlaceholderEditTask((Activity) context, editModel, videoData, this, viewHost)
        };

        editView.setup(videoView, editModel, videoData, this);

        bindVideoListeners();

        // A task's onStart may already send actions back into handleAction, as MusicEditTask does
        // with 1099. That is why tasks and videoView are assigned before this loop runs.
        for (PublishEditTask t : tasks) {
            t.onStart();
        }

        playbackTask = new PlaybackTimerTask(this);
    }

    private void bindVideoListeners() {
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnProgressListener(new ProgressListener(this));
    }

    @Override
    public View getView() {
        return editView;
    }

    /**
     * Hands the chosen music to every task and marks a refresh, so the next onResume3 calls
     * resumePlayback instead of playFromStart.
     */
    public void applyMaterial(MusicMaterialBean material, int filtersIndex) {
        for (PublishEditTask t : tasks) {
            t.onMaterialChanged(material, filtersIndex);
        }
        pendingRefresh = true;
    }

    /**
     * Cancels any pending timer run, then starts the player if it is not already playing.
     * PreparedListener calls this once preparation finishes.
     */
    final void pausePlayback() {
        HandlerUtil.TaskScheduler.cancel(playbackTask);

        if (null != videoView && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    private void playFromStart() {
        schedulePlayback(0);
    }

    /**
     * Cancels the earlier post so only one timer run is ever pending. A delay of 0 or less runs
     * the task inline on the caller's thread; otherwise it is posted with the given delay.
     */
    private void schedulePlayback(long delayMs) {
        HandlerUtil.TaskScheduler.cancel(playbackTask);
        if (delayMs <= 0) {
            playbackTask.run();
        } else {
            HandlerUtil.TaskScheduler.postDelayed(2, playbackTask, delayMs);
        }
    }

    private void stopPlayback() {
        HandlerUtil.TaskScheduler.cancel(playbackTask);
        videoView.pause();
    }

    /**
     * Cancels the timer and pauses the player when one exists. onResume3 uses this when music was
     * applied in the meantime.
     */
    private void resumePlayback() {
        HandlerUtil.TaskScheduler.cancel(playbackTask);
        if (null != videoView) {
            videoView.pause();
        }
    }

    private void suspendPlayback() {
        if (null != videoView) {
            videoView.prepare();
        }
    }

    /**
     * Playback restarts only once the player is prepared and no seek drag is active.
     * pendingRefresh is cleared only inside that branch, so it survives a resume that comes before
     * preparation.
     */
    @Override
    public void onResume3() {
        paused = false;

        if (prepared && !seeking && !paused) {
            if (pendingRefresh) {
                resumePlayback();
            } else {
                playFromStart();
            }
            pendingRefresh = false;
        }

        for (PublishEditTask t : tasks) {
            t.onResume();
        }

        editView.resumePanels();
    }

    /**
     * The panels pause first, then the paused flag is set, the timer is cancelled and the player
     * is paused.
     */
    @Override
    public void onPause3() {
        editView.pausePanels();
        paused = true;
        stopPlayback();
    }

    @Override
    public void onStop() {
        suspendPlayback();
    }

    /**
     * Steps the rotation a quarter turn; for example 270 becomes (270 + 90) % 360 = 0. It applies
     * the value to both the player and videoData, then notifies the view host with action 1040.
     */
    final void rotateVideo() {
        rotation = (rotation + 90) % 360;
        videoView.setRotate(rotation);
        videoData.setExternalRotate(rotation);
        viewHost.dispatchAction(1040, null, null);
    }

    /**
     * The tasks are asked first, in array order, and the first one that returns true ends
     * dispatch. Codes this switch does not list go to parentHandler. The codes that write into
     * result (1103 and 1105 to 1110) need a non-null result.
     */
    @Override
    public boolean handleAction(int code, EventParams params, EventParams result) {
        for (PublishEditTask t : tasks) {
            if (t.handleAction(code, params, result)) {
                return true;
            }
        }

        boolean handled = true;
        switch (code) {
            case 1027: {
                stopPlayback();
                break;
            }

            case 1022: {
                // params must hold a long under VALUE; the cast unboxes it, so a missing value
                // throws.
                lastSeekPosition = (long) params.get(EventKeys.VALUE);
                break;
            }

            case 1024: {
                seeking = true;
                stopPlayback();
                break;
            }

            // Ends a seek drag. The player is paused, moved to the stored position, and the timer
            // task runs 100 ms later.
            case 1023:
            case 1025: {
                seeking = false;
                stopPlayback();
                videoView.seekTo(lastSeekPosition, true);
                schedulePlayback(100);
                break;
            }

            case 1028:
                playFromStart();
                break;

            case 1099: {
                String s = (String) params.get(EventKeys.VALUE);
                long s2 = (long) params.get(EventKeys.SECOND_VALUE);
                long s3 = (long) params.get(EventKeys.THIRD_VALUE);
                videoView.setBgMusic(s, s2, s3);
                break;
            }

            case 1096:
                // This is the only case that tolerates null params. It touches the tasks and the
                // refresh flag, not the player.
                if (null != params) {
                    MusicMaterialBean v1 = (MusicMaterialBean) params.get(EventKeys.MATERIAL);
                    int v2 = (int) params.get(EventKeys.INDEX);
                    applyMaterial(v1, v2);
                }
                break;


            case 1112: {
                boolean mute = (boolean) params.get(EventKeys.VALUE);
                break;
            }

            case 1108:
                result.put(EventKeys.VALUE, rangeStart);
                result.put(EventKeys.SECOND_VALUE, rangeEnd);
                break;

            case 1105: {
                result.put(EventKeys.RESULT, videoPath);
                break;
            }

            case 1106: {
                result.put(EventKeys.RESULT, durationMs);
                break;
            }

            case 1107: {
                result.put(EventKeys.RESULT, videoInfo);
                break;
            }

            case 1103: {
                result.put(EventKeys.RESULT, videoView);
                break;
            }

            case 1104:
                break;

            // Reports the video's own size; the result stays {0, 0} when there is no player.
            case 1110: {
                int[] r1 = new int[]{0, 0};
                if (null != videoView) {
                    r1[0] = videoView.getVideoWidth();
                    r1[1] = videoView.getVideoHeight();
                }
                result.put(EventKeys.RESULT, r1);
                break;
            }

            // Reports the display size, with the same {0, 0} fallback.
            case 1109: {
                int[] r1 = new int[]{0, 0};
                if (null != videoView) {
                    r1[0] = videoView.getDisplayWidth();
                    r1[1] = videoView.getDisplayHeight();
                }
                result.put(EventKeys.RESULT, r1);
                break;
            }

            // Asks the view host for a code through action 1041. A positive code shows a
            // confirmation dialog, and rotation then waits for confirm; any other value rotates at
            // once.
            case 1111: {
                EventParams ep = EventParams.obtain();
                viewHost.dispatchAction(1041, null, ep);
                int playerCode = (int) ep.get(EventKeys.RESULT);
                ep.recycle();

                if (playerCode > 0) {
                    MessageDialogBuilder b2 = new MessageDialogBuilder((Activity) context,
                            DrawableUtils2.getString2(AppResources.StringRes.editvideo_tip))
                            .setSubtitleText(DrawableUtils2.getString2(AppResources.StringRes.video_editor_subtitle_cancel_text))
                            .setConfirmText(DrawableUtils2.getString2(AppResources.StringRes.editvideo_sure))
                            .setCancelText(DrawableUtils2.getString2(AppResources.StringRes.editvideo_cancel)).show().hideLoading()
                            .setCancelable(true);

                    MessageDialog dialog = b2.getDialog();
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dip sizes are converted to
                    // pixels first.
                    dialog.getHeadingView().setTextSize(0, DrawableUtils2.dipToPxInt(23.0f));
                    dialog.getSubtitleView().setSingleLine(false);
                    dialog.getSubtitleView().setTextSize(0, DrawableUtils2.dipToPxInt(15.0f));

                    dialog.setListener(new SubtitleDialogListener(this));
                    dialog.show();
                } else {
                    rotateVideo();
                }
                break;
            }

            default:
                handled = false;
        }

        if (!handled) {
            return parentHandler.handleAction(code, params, result);
        }

        return true;
    }


    /**
     * Forwards only to the first MusicEditTask in tasks, then stops looking.
     */
    @Override
    public void onRequestPermissionsResult(int req, @NonNull String[] strings, @NonNull int[] ints) {
        for (PublishEditTask t : tasks) {
            if (t instanceof MusicEditTask) {
                ((MusicEditTask) t).onRequestPermissionsResult(req, strings, ints);
                return;
            }
        }
    }

    /**
     * Returns false when there is no edit view; otherwise the panel currently shown decides.
     */
    @Override
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        return null != editView && editView.getCurrentEditPanel().handleKey(keyCode, event);
    }
}
