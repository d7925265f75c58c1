/*
 * Attaches a KeyboardLayoutListener to an activity's decor view so that a KeyboardListener hears
 * when the soft keyboard appears or goes away. The layout listener reads decorView and listener
 * directly from this object and updates keyboardHeight.
 */
package com.briretec.client.uitils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityObserver {

    View decorView;
    /**
     * Holds the last visible display height seen, not a keyboard height; it stays 0 until the
     * first layout pass.
     */
    int keyboardHeight;
    KeyboardListener listener;
    /**
     * A single instance is kept so that the same object can later be removed from the
     * ViewTreeObserver.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public KeyboardVisibilityObserver(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    /**
     * Passing null unregisters the layout listener; a non-null listener is stored and the layout
     * listener is registered.
     */
    public void setKeyboardListener(KeyboardListener listener) {
        if (listener == null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            this.listener = listener;
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

}
