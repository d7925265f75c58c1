/*
 * Reports progress changes on ALHPublishView's seek bar to the presenter, when one is attached, as
 * a volume change with the flag false.
 */
package com.briretec.video.framework.view;

import android.widget.SeekBar;

import com.briretec.video.framework.view.videoedit.presenter.SeekBarListenerAdapter;

/**
 * publish view 的 seek bar 事件监听处理
 */
class PublishSeekBarListener extends SeekBarListenerAdapter {

    final ALHPublishView publishView;

    PublishSeekBarListener(ALHPublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Neither progress nor fromUser is passed, so the presenter only learns that a change
        // happened.
        if (publishView.presenter != null) {
            publishView.presenter.onVolumeChanged(false);
        }
    }

}
