/*
 * Holds the state that SoftKeyboardLayoutListener reads and updates: the activity's decor view,
 * the last measured visible height and the callback receiver.
 */
package com.briretec.consult.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardListenerHelper {
    /**
     * May be null; the layout listener checks for null before each callback.
     */
    SoftKeyboardListener listener;

    public interface SoftKeyboardListener {

        void onKeyboardShown(int keyboard);

        void onKeyboardHidden(int diff);
    }

    public SoftKeyboardListenerHelper(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
    }

    View decorView;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SoftKeyboardLayoutListener(this);
    /**
     * Starts at 0, which the layout listener treats as not yet measured.
     */
    int lastVisibleHeight;
}
