/*
 * FrameLayout that drops the left, top and right system window insets and keeps only the bottom
 * one. It does this on both the older fitSystemWindows(Rect) path and the WindowInsets path, so
 * that when it fits system windows only its bottom edge gets padding.
 */
package com.briretec.media.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class FixFitsWindowFrameLayout extends FrameLayout {
    public FixFitsWindowFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FixFitsWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixFitsWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * KitKat way
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before super applies it, so the caller's Rect also keeps
        // only its bottom value; for example (0, 72, 0, 126) becomes (0, 0, 0, 126).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //In KitKat here we only override the left/top/right insets
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;

        }
        return super.fitSystemWindows(insets);
    }

    /**
     * Keeps only the bottom system window inset
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // replaceSystemWindowInsets returns a new WindowInsets with left, top and right set to
            // 0 and the original bottom kept, since WindowInsets objects are immutable.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }
}
