/*
 * Hooks a KeyboardLayoutListener to the view's global layout events and holds the view, callback
 * and last screen y that the listener reads and updates.
 */
package com.briretec.community.comment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听
 *
 */
public class KeyboardHeightWatcher {

    int lastY;

    KeyboardCallback callback;
    View view;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public KeyboardHeightWatcher(View v,KeyboardCallback cb) {
        // With a null view nothing is attached and the callback is not stored.
        if (v == null) {
            return;
        }
        this.callback = cb;
        this.view = v;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setCallback(KeyboardCallback callback) {
        this.callback = callback;
        // Null detaches the listener and drops the view; setting a non-null callback later does
        // not attach it again.
        if (callback == null && this.view != null) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            this.view = null;
        }
    }

    public interface KeyboardCallback {

        void onKeyboardHeightChanged(int height);

    }

}
