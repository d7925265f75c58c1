/*
 * Tracks the keyboard for the default panel on each global layout. While panel.editing is set, it
 * measures the visible window frame against the view height and sets panel.topOffset when the
 * ratio test passes. It calls updatePublishPanel if keymapHeight differs from previousHeight. When
 * not editing, it puts publishView back at y 0 with its menus visible.
 */
package com.briretec.video.framework.view.videoedit;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ALHVideoEditDefaultPanel panel;
    final View view;
    int previousHeight;

    KeyboardLayoutListener(ALHVideoEditDefaultPanel panel, View view) {
        this.panel = panel;
        this.view = view;
        previousHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        if (panel.editing) {

            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int visibleH = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                visibleH = r.bottom - r.top;
            }
            int screenHeight = view.getHeight();

            int keymapHeight = screenHeight - visibleH;

            // With a 2000 px view and 1700 px visible, ratio is 0.85, keyboardShowing is true and
            // topOffset becomes 300.
            double ratio = (double) visibleH / (double) screenHeight;

            boolean keyboardShowing = ratio > 0.8;

            if (keyboardShowing) {
                panel.topOffset = keymapHeight;
            }

            if (previousHeight != keymapHeight) {

                panel.updatePublishPanel(screenHeight, keymapHeight, keyboardShowing);
            } else {
                panel.publishView.setLvMenusVisibility(View.VISIBLE);
            }
            previousHeight = screenHeight;
        } else {
            if (panel.publishView.getView().getY() != 0) {
                panel.publishView.getView().setY(0);
                panel.publishView.setLvMenusVisibility(View.VISIBLE);
            }
        }
    }
}
