/*
 * Progress controller listener. On progress state 0 or 2 it stops refreshing the record time text
 * and redraws it, and in state 2 it also cancels the record button. It dims the finish button
 * until the recorded time is over the threshold.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.view.timer.RecordProgressController;

class RefreshStateListener implements RecordProgressController.ProgressListener {

    final ALHCameraPanel panel;

    RefreshStateListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onStateChanged( int state ) {
        switch( state ) {
            case 2:
                panel.recordButton.cancelRecording();
                if( panel.recordTimeText != null ) {
                    panel.recordTimeText.setRefresh( false );
                    panel.recordTimeText.updateText();
                }
                break;
            case 0:
                if( panel.recordTimeText != null ) {
                    panel.recordTimeText.setRefresh( false );
                    panel.recordTimeText.updateText();
                }
                break;
        }
    }

    @Override
    public void onOverThresholdChanged( boolean isOverThreshold ) {
        // Finish is fully opaque over the threshold and at 0.3 below it. ShortRecordClickListener
        // uses the same isOverThreshold check to warn about a recording that is too short.
        if( isOverThreshold ) {
            panel.finishButton.setAlpha( 1f );
        } else {
            panel.finishButton.setAlpha( .3f );
        }
    }
}
