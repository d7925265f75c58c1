/*
 * Countdown that reschedules itself every second before recording. While the panel's
 * countdownRemaining is zero or more, it shows that number in place of the record button and
 * decrements it. Once the value drops below zero, it restores the button, starts recording with
 * state 0 and resets the countdown.
 */
package com.briretec.video.business.record.view;

import android.view.View;

import com.briretec.video.framework.util.TaskScheduler;

class CountdownTask implements Runnable {

    final ALHCameraPanel panel;

    CountdownTask( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if( panel.countdownRemaining >= 0 ) {
            if( panel.countdownText != null ) {
                panel.countdownText.setVisibility( View.VISIBLE );
                panel.countdownText.setText( String.valueOf( panel.countdownRemaining ) );
            }

            if( panel.recordButton != null ) {
                panel.recordButton.setVisibility( View.GONE );
            }
        }

        // With countdownRemaining 2, runs one second apart show 2, 1 and 0. The run showing 0
        // schedules another run, decrements to -1 and starts recording in the same pass. A value
        // already below zero on entry goes straight to starting the recording.
        if( panel.countdownRemaining >= 0 ) {
            TaskScheduler.schedule( 2, this, 1000L );
            panel.countdownRemaining--;
        }

        if( panel.countdownRemaining < 0 ) {
            if( panel.countdownText != null ) {
                panel.countdownText.setVisibility( View.GONE );
            }
            if( panel.recordButton != null ) {
                panel.recordButton.setVisibility( View.VISIBLE );
            }

            panel.startRecording( panel.recordCallback, 0 );

            panel.resetCountdown();
        }

    }
}
