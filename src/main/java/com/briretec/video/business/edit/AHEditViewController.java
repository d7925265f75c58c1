/*
 * Drives the trimming panel for the current video. The constructor reads the path from the intent,
 * builds an ALHLocalPanel and registers itself as the panel's UI observer. On resume it schedules
 * a one-off LoadMediaInfoTask on handler 3, which fills coverPath and mediaInfo. When the panel
 * reports action 1033, a CreateClipTask is queued on the same handler; it reads those fields to
 * describe the chosen range as a clip.
 */
package com.briretec.video.business.edit;

import android.content.Intent;
import android.view.View;

import com.briretec.video.business.edit.view.ALHLocalPanel;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.HandlerUtil;

public class AHEditViewController extends ALHBaseController<com.briretec.video.framework.markers.ActionMarker, com.briretec.video.framework.markers.StateMarker> {

    String videoPath;
    String coverPath;
    MediaMetadata mediaInfo;
    private int localDuration;

    private boolean infoRequested;
    private boolean paused;

    private ALHLocalPanel localPanel;

    public AHEditViewController(ActionHandler host) {
        super(host);
        Intent intent = this.getActivity().getIntent();
        if (intent != null) {
            VideoInfo2 videoInfo2 = (VideoInfo2) intent.getParcelableExtra("video_info");
            if (videoInfo2 != null) {
                this.videoPath = videoInfo2.getPath();
            }
            localDuration = intent.getIntExtra("local_duration", 0);
        }
        // The duration passed to the panel comes from the file's own metadata and replaces the
        // value read from the intent extra.
        localDuration = new MediaMetadata(videoPath).getDurationMs();
        localPanel = new ALHLocalPanel(this.getActivity(), this.videoPath, this.getModel(), localDuration);
        localPanel.setUiObserver(this);
    }

    public View getView() {
        return this.localPanel;
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams reply) {

        boolean result = false;
        switch (action) {
            case 1033:
                // Expects two Long range bounds and the output file path in VALUE3.
                long rangeStart = (Long) params.get(EventKeys.VALUE);
                long rangeEnd = (Long) params.get(EventKeys.VALUE2);
                String newFile = (String) params.get(EventKeys.VALUE3);
                this.saveClip(newFile, rangeStart, rangeEnd);

                result = true;
                break;
        }

        return result || super.handleAction(action, params, reply);
    }


    private void loadMediaInfo() {
        // The infoRequested flag limits cover and metadata loading to one run per controller,
        // however many times onResume fires.
        if (infoRequested) {
            return;
        }

        HandlerUtil.schedule(3, new LoadMediaInfoTask(this));
        infoRequested = true;

    }

    private void saveClip(String newFile, long startTime, long endTime) {
        // A negative start or a non-positive end abandons the save silently; for example, 0 to
        // 3000 goes ahead.
        if (startTime < 0 || endTime <= 0) {
            return;
        }

        this.reset();

        HandlerUtil.schedule(3, new CreateClipTask(this, newFile, startTime, endTime));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadMediaInfo();
        if (this.paused) {
            // Thumbnails are refreshed only when returning from a pause, not on the first resume.
            localPanel.refreshThumbs();
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localPanel.releaseThumbs();
    }

    protected void reset() {
        // Action 1027 is not handled in this class, so it reaches the base controller's
        // handleAction; the panel's thumbnails are then released before the clip is built.
        this.handleAction(1027, (EventParams) null, (EventParams) null);
        localPanel.releaseThumbs();
    }
}
