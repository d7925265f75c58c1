/*
 * Maps record button press states to panel actions, cancelling any pending tickRunnable first in
 * each handled state. State 1 either takes the countdown path, when countdownInitial is positive,
 * or records at once. State 0 hides the finish and record controls before recording. State 2 shows
 * the finish control and refreshes the UI before passing 2 to startRecording.
 */
package com.briretec.video.business.record.view;

import android.view.View;

import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.ALHCameraRecordButton;

class RecordButtonListener implements ALHCameraRecordButton.OnPressListener {

    final ALHCameraPanel panel;

    RecordButtonListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onStateChanged( int state ) {
        if( state == 1 ) {
            TaskScheduler.cancel( panel.tickRunnable );
            // With countdownInitial 3, the controls are hidden and onCountdownTick runs instead of
            // recording. With 0 or less, startRecording runs now with state 1. States other than
            // 0, 1 and 2 are ignored.
            if( panel.countdownInitial > 0 ) {
                panel.setFinishVisibility( View.GONE );
                panel.hideRecordControls();
                panel.onCountdownTick();
            } else {
                panel.startRecording( panel.recordCallback, state );
            }
        } else if( state == 0 ) {
            TaskScheduler.cancel( panel.tickRunnable );
            panel.setFinishVisibility( View.GONE );
            panel.hideRecordControls();
            panel.startRecording( panel.recordCallback, state );
        } else if( state == 2 ) {
            TaskScheduler.cancel( panel.tickRunnable );
            panel.setFinishVisibility( View.VISIBLE );
            panel.countdownText.setVisibility( View.GONE );
            panel.updateRecordUi();
            panel.startRecording( panel.recordCallback, state );
        }
    }
}
