/*
 * Seek-bar listener for a ControlView. While the user drags, it writes the dragged position as
 * formatted time into the view's smallPosition text and sets progressLocked. On release it reports
 * the final progress to the view's seek listener, clears the lock and seeks the video control to
 * that progress.
 */
package com.briretec.live.view;

import android.widget.SeekBar;

import com.briretec.client.livebase.util.DurationFormatUtils;

class ProgressSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final ControlView controlView;

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // flag is the fromUser argument, so only user drags update the position text and
        // programmatic progress changes leave it alone.
        if (flag)
        {
            controlView.smallPosition.setText(DurationFormatUtils.formatDuration(i));
            if (controlView.seekListener != null)
            {
                ControlView.SeekListener listener = controlView.seekListener;
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
        // progressLocked stays true from touch start until onStopTrackingTouch clears it, and
        // showControls keeps the controls visible while dragging.
        controlView.progressLocked = true;
        controlView.getVideoControl().showControls();
        if (controlView.seekListener != null)
        {
            ControlView.SeekListener listener = controlView.seekListener;
            seekbar.getProgress();
        }
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        if (controlView.seekListener != null)
        {
            // The seek listener gets the position as a long before the lock is cleared and before
            // seekTo gets the same int progress.
            controlView.seekListener.onPositionChanged((long) seekbar.getProgress());
        }
        controlView.progressLocked = false;
        controlView.getVideoControl().seekTo(seekbar.getProgress());
    }

    ProgressSeekListener(ControlView controlview)
    {
        controlView = controlview;
    }
}
