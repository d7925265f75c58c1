/*
 * When a record mode is picked, its max and min durations are copied into the panel's record
 * config. The progress controller is then replaced with a new one bound to the progress bar and
 * the time text.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.model.data.ALHDuration;
import com.briretec.video.framework.view.ALHRecordModeSelectView;
import com.briretec.video.framework.view.timer.RecordProgressController;

class RecordModeSelectListener implements ALHRecordModeSelectView.ModeSelectListener {

    final ALHCameraPanel panel;

    RecordModeSelectListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onModeSelected( int position ) {
        ALHDuration requestDuration = panel.modeSelectView.getDuration( position );
        panel.recordConfig.setMaxRecordDuration( requestDuration.maxTimeMs );
        panel.recordConfig.setMinRecordDuration( requestDuration.minTimeMs );
        panel.recordController = new RecordProgressController( panel.progressBar,
                panel.recordTimeText,
                panel.durationConfig.getMaxRecordDuration(),
                panel.durationConfig.getMinRecordDuration() );
        // The previous controller is dropped, so the listener and dispatcher must be attached to
        // each new instance, or progress events and dispatch would not reach the panel.
        panel.recordController.setListener( panel.createProgressListener() );
        panel.recordController.setDispatcher( panel );
    }
}
