/*
 * On each layout pass, compares the watched view's screen y with the stored value and reports
 * downward jumps of more than 200 pixels as the height.
 */
package com.briretec.community.comment;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightWatcher owner;
    KeyboardLayoutListener(KeyboardHeightWatcher owner) {
        this.owner = owner;
    }
    @Override
    public void onGlobalLayout() {
        if (owner.view == null) {
            return;
        }
        int[] posi = new int[2];
        owner.view.getLocationOnScreen(posi);
        int y = posi[1];
        // A stored y of 0 counts as unset, so the first pass only records.
        if (owner.lastY == 0) {
            owner.lastY = y;
            return;
        }
        if (owner.lastY == y) {
            return;
        }
        int diff = owner.lastY - y;
        if (diff > 200) {
            // an upward shift only updates the stored position
            owner.lastY = y;
            return;
        }

        // Example: lastY 900 and y 1500 give 600, which is reported and stored. Moves of 200 or
        // less either way are ignored and leave lastY unchanged.
        diff = y - owner.lastY;
        if (diff > 200) {
            if (owner.callback != null) {
                owner.callback.onKeyboardHeightChanged(diff);
            }
            owner.lastY = y;
        }
    }
}
