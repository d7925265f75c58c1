package com.briretec.video.framework.view;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.briretec.video.framework.view.videoedit.SeekBarUtils.SeekBarListenerAdapter;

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

        if (publishView.publishListener != null) {
            // true marks the origin-volume bar; PublishSeekBarListener reports false.
            publishView.publishListener.onVolumeChanged(true);
        }

        // A null or empty audioPath leaves the editor untouched.
        if (!TextUtils.isEmpty(publishView.audioPath)) {
            publishView.videoEditor.setOriginVolume(0, 100);
        }

    }
}
