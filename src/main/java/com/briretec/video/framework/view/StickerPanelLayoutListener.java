/*
 * Calls updateVisibleRect on each global layout pass. Once the panel has a non-zero width and
 * height, it unregisters itself so later layouts no longer call it.
 */
package com.briretec.video.framework.view;

import android.view.ViewTreeObserver;

class StickerPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ALHStickerContainerPanel panel;

    StickerPanelLayoutListener(ALHStickerContainerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        panel.updateVisibleRect();
        if (panel.getWidth() != 0 && panel.getHeight() != 0) {
            panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
