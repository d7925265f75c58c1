/*
 * Sends 1115 with null params to the subtitle panel, the counterpart of RangeClickListener, which
 * sends the same code with a range.
 */
package com.briretec.video.framework.view.videoedit;

import android.view.View;

/**
 * 视频播放器区间设置回退事件监听
 */
class RangeResetClickListener implements View.OnClickListener {

    final ALHVideoEditSubtitlePanel panel;

    RangeResetClickListener(ALHVideoEditSubtitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.handleAction(1115, null, null);
    }
}
