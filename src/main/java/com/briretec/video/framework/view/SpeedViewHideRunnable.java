/*
 * Runs as ALHSpeedView's delayed collapse task; it restores the highlight only when autoCollapse
 * is set, and otherwise does nothing.
 */
package com.briretec.video.framework.view;

class SpeedViewHideRunnable implements Runnable {
    final ALHSpeedView speedView;
    SpeedViewHideRunnable(ALHSpeedView view) {
        this.speedView = view;
    }

    @Override
    public void run() {
        if (speedView.autoCollapse) {
            speedView.restoreHighlight();
        }
    }
}
