/*
 * Watches the activity's decor view layout and reports soft keyboard show and hide events. The
 * helper owns one SoftKeyboardLayoutListener and shares decorView, lastVisibleHeight and listener
 * with it as package fields. The layout listener reads and updates these fields on each global
 * layout pass.
 */
package com.briretec.imuikit.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardHelper {
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SoftKeyboardLayoutListener(this);
    View decorView;
    int lastVisibleHeight;
    SoftKeyboardListener listener;

    public SoftKeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public void setListener(SoftKeyboardListener listener) {
        if (listener == null) {
            this.decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        } else {
            this.listener = listener;
            // Removing before adding means repeated calls never register the same layout listener
            // twice.
            this.decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
            this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    public interface  SoftKeyboardListener {
        /**
         * 键盘显示
         * @param height 可见区域减少的高度
         */
        void onKeyboardShown(int height);


        /**
         * 键盘隐藏
         * @param height 可见区域增加的高度
         */
        void onKeyboardHidden(int height);
    }
}
