/*
 * Handles progress changes on ALHPublishView's original-volume seek bar. It tells the presenter
 * that a volume change happened and, when a local music path is set, reports an original-volume
 * change.
 */
package com.briretec.video.framework.view;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.briretec.video.framework.view.videoedit.presenter.SeekBarListenerAdapter;

/**
 * 音量调节事件处理
 */
class PublishOriginVolumeListener extends SeekBarListenerAdapter {
    final ALHPublishView publishView;

    PublishOriginVolumeListener(ALHPublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Passes true, where PublishSeekBarListener passes false for its bar.
        if (publishView.presenter != null) {
            publishView.presenter.onVolumeChanged(true);
        }

        // A null or empty local music path leaves the editor untouched.
        if (!TextUtils.isEmpty(publishView.localMusicPath)) {
            // The arguments are fixed at 0 and 100, so the seek bar's progress value is not passed
            // on.
            publishView.presenter.onOriginVolumeChanged(0, 100);
        }

    }
}
