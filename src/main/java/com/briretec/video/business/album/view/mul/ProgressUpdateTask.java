/*
 * Polls the preview's player and pushes playback position and percentage to the control view, then
 * reschedules itself on handler 2 every 100 ms. Real work is throttled by lastUpdateTime, so
 * updates happen about every 200 ms at most. The next run is scheduled from preView.progressTask,
 * not from this instance, so the loop continues through that field.
 */
package com.briretec.video.business.album.view.mul;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.HandlerUtil;

class ProgressUpdateTask implements Runnable {

    final ALHAlbumSimplePreView preView;

    ProgressUpdateTask(ALHAlbumSimplePreView preView) {
        this.preView = preView;
    }

    @Override
    public void run() {
        long duration = System.currentTimeMillis() - preView.lastUpdateTime;
        if (duration > 200 && preView.playView != null) {

            int currentPosition = preView.playView.getCurrentPosition();
            int allLength = preView.playView.getDuration();
            if (allLength > 0) {
                // The percentage is truncated to an int. For example, a position of 1500 in a 6000
                // ms video gives (1500/6000f)*100 = 25.
                int progress = (int) ((currentPosition / (float) preView.playView.getDuration()) * 100);

                if (preView.controlView != null) {
                    EventParams params = EventParams.obtain();
                    params.put(EventKeys.VALUE, currentPosition);
                    // The raw position goes out as action 1001 and the percentage as action 1002,
                    // each in its own freshly obtained EventParams.
                    preView.controlView.dispatchAction(1001, params, null);

                    params = EventParams.obtain();
                    params.put(EventKeys.VALUE, progress);
                    preView.controlView.dispatchAction(1002, params, null);
                }
            }

            // When the position equals the duration exactly, playback is rewound to the start.
            if (currentPosition == allLength && preView.playView != null) {
                preView.playView.seekTo(0);
            }

            // The stamp is reset only after an update, so skipped runs keep measuring from the
            // last real update.
            preView.lastUpdateTime = System.currentTimeMillis();
        }

        HandlerUtil.schedule(2, preView.progressTask, 100L);
    }
}
