/*
 * Infers soft keyboard changes on every global layout pass from the visible window height of its
 * owner's decor view. It keeps the last height in owner.keyboardHeight and reports large jumps to
 * owner.listener.
 */
package com.briretec.client.uitils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardVisibilityObserver owner;

    KeyboardLayoutListener(KeyboardVisibilityObserver keyboardVisibilityObserver) {
        this.owner = keyboardVisibilityObserver;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        owner.decorView.getWindowVisibleDisplayFrame(r);

        int currentDisplayHeight = r.height();

        // The first pass only records a baseline height; zero means no height has been seen yet.
        if (owner.keyboardHeight == 0) {
            owner.keyboardHeight = currentDisplayHeight;
            return;
        }

        if (owner.keyboardHeight != currentDisplayHeight) {
            // Only a change of more than 200 px counts as the keyboard. For example, a height
            // going from 1800 to 1000 reports onKeyboardShown(800), while a drop from 1800 to 1750
            // only updates the stored height.
            if (owner.keyboardHeight - currentDisplayHeight > 200) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardShown(owner.keyboardHeight - currentDisplayHeight);
                }
                owner.keyboardHeight = currentDisplayHeight;
                return;
            }

            // A growth of more than 200 px, for example from 1000 back to 1800, reports
            // onKeyboardHidden(800).
            if (currentDisplayHeight - owner.keyboardHeight > 200) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardHidden(currentDisplayHeight - owner.keyboardHeight);
                }
                owner.keyboardHeight = currentDisplayHeight;
                return;
            }

            // Small changes still move the baseline, so later comparisons use the newest height.
            owner.keyboardHeight = currentDisplayHeight;
        }
    }
}
