/*
 * Bridges GestureDetector callbacks to the sticker panel. Scrolls pass the latest event and the
 * per-step distances, which GestureDetector reports as previous minus current position.
 */
package com.briretec.video.framework.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class StickerPanelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ALHStickerContainerPanel panel;

    StickerPanelGestureListener(ALHStickerContainerPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return panel.notifyStickerTouch(e2
                , new float[]{distanceX, distanceY});
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Leaves single taps to the default handling.
        return super.onSingleTapConfirmed(e);
    }
}
