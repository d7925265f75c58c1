package com.briretec.live.view;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener
{
    final ControlView controlView;

    /**
     * Only cancels the pending auto-hide of the video controls.
     */
    public void onClick(View view)
    {
        controlView.videoControl.cancelHide();
    }

    PlayPauseClickListener(ControlView controlview)
    {
        controlView = controlview;
    }
}
