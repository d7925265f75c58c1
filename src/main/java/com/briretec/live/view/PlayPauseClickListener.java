/*
 * Click handler that passes each tap to the onPlayClick method of the video control returned by
 * the given ControlView.
 */
package com.briretec.live.view;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener
{
    final ControlView controlView;

    /**
     * Plays or pauses the video.
     */
    public void onClick(View view)
    {
        controlView.getVideoControl().onPlayClick();
    }

    PlayPauseClickListener(ControlView controlview)
    {
        controlView = controlview;
    }
}
