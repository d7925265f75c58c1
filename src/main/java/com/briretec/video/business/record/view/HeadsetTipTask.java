/*
 * Delayed task that shows the music-sticker headset tip through showTipsSoft, passing true. It
 * does so only if the panel reports the flashlight off at the moment the task runs.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.R;
import com.briretec.video.framework.util.DrawableUtils2;

class HeadsetTipTask implements Runnable {

    final ALHCameraPanel panel;

    HeadsetTipTask( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if( !( panel.isFlashlightOn() ) ) {
            panel.showTipsSoft(
                    DrawableUtils2.getString2( R.string.record_music_paster_headset_tips ),
                    true );
        }
    }
}
