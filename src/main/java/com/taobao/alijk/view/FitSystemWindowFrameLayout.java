/*
 * FrameLayout that can hand window insets to every child, instead of stopping once they are
 * consumed. With resetWindowInsets off, which is the default, it behaves as a plain FrameLayout.
 * With it on, the normal dispatch runs first, and then the original insets go to each child again.
 * addView asks each new child for a fresh insets pass, so children added late also receive insets.
 */
package com.taobao.alijk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class FitSystemWindowFrameLayout extends FrameLayout {
    private boolean resetWindowInsets = false;
    public FitSystemWindowFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        if (!resetWindowInsets) {
            return super.dispatchApplyWindowInsets(insets);
        }

        WindowInsets insets1 = super.dispatchApplyWindowInsets(insets);
        // The check is on the original insets, and each child gets that same original object. The
        // value returned is the last child's result, or the super result when there are no
        // children.
        if (!insets.isConsumed()) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                insets1 = getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return insets1;
    }

    public void setResetWindowInsets(boolean resetWindowInsets) {
        this.resetWindowInsets = resetWindowInsets;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Without this request, a child added after the first insets pass would get no insets
        // until the next window-wide pass.
        ViewCompat.requestApplyInsets(child);
    }
}
