/*
 * Panel state listener for the start and end of a recording. onReset starts the progress
 * controller, hides the finish and record controls, and marks the panel as recording.
 * onVisibilityChanged runs when MediaRecorderCallback reports a finished segment: it pauses
 * progress, reverts it on failure, and shows the finish control.
 */
package com.briretec.video.business.record.view;

import android.view.View;

class RecordStateHandler implements PanelStateListener {

    final ALHCameraPanel panel;

    RecordStateHandler( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onReset() {
        panel.recordController.start();
        panel.resetRecording();
        panel.setFinishVisibility( View.GONE );
        panel.hideRecordControls();
        panel.isRecording = true;
    }

    @Override
    public void onVisibilityChanged( boolean success ) {
        // A configured countdown is used up once a segment ends. With countdownInitial at 0,
        // RecordButtonListener's next state-1 press records without counting down.
        if( panel.countdownSeconds > 0 ) {
            panel.countdownRemaining = 0;
            panel.countdownInitial = 0;
        }

        panel.recordController.pause();
        // Only a failed segment also calls revert(false) after the pause; a successful one stays
        // paused.
        if( !success ) {
            panel.recordController.revert( false );
        }

        panel.setFinishVisibility( View.VISIBLE );
        panel.hideRecordControls();
        panel.isRecording = false;

        if( panel.recordTimeText != null ) {
            panel.recordTimeText.setRefresh( false );
            panel.recordTimeText.updateText();
        }
    }
}
