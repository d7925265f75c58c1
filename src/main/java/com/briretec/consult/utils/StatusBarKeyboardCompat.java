/*
 * Resizes the first child of an activity's content frame so it fits above the soft keyboard.
 * assistActivity builds an instance whose constructor registers a global layout listener on that
 * child. On each layout pass, the height of the visible window frame is compared with the last
 * value seen. When it has changed, the child's layout height is set either to a reduced height or
 * back to the height recorded on the first pass, and a relayout is requested.
 */
package com.briretec.consult.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.briretec.client.uitils.DensityUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class StatusBarKeyboardCompat {
    public static transient IpChange $ipChange;
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Child height captured on the first layout pass; it is restored whenever the keyboard is
     * judged hidden.
     */
    private int contentHeight;
    private boolean isfirst = true;
    private int statusBarHeight;
    /**
     * Visible frame height minus child height on the first pass; it is subtracted from the reduced
     * height so that the gap seen before any keyboard appeared is kept.
     */
    private int systemRootAndLayoutDiff = 0;

    public static void assistActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assistActivity.(Landroid/app/Activity;)V", new Object[]{activity});
            return;
        }
        new StatusBarKeyboardCompat(activity);
    }

    private StatusBarKeyboardCompat(Activity activity) {
        statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static transient IpChange $ipChange;

                    public void onGlobalLayout() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                            return;
                        }
                        possiblyResizeChildOfContent();
                    }
                });
        // Listener callbacks arrive on later layout passes, so this field is set before
        // possiblyResizeChildOfContent reads it. The cast relies on the child's parent being the
        // content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("possiblyResizeChildOfContent.()V", new Object[]{this});
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (isfirst) {
            contentHeight = mChildOfContent.getHeight();
            systemRootAndLayoutDiff = usableHeightNow - contentHeight;
            isfirst = false;
        }

        // usableHeightPrevious starts at 0, so the first pass with a non-zero frame height always
        // applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // A drop of more than a quarter of the height is taken as the soft keyboard being shown
            if (heightDifference > (rootViewHeight / 4)) {
                // This equals usableHeightNow minus systemRootAndLayoutDiff. Example: child 2000,
                // frame now 1200, so the difference 800 exceeds 500; with a diff of 0 the height
                // becomes 1200.
                frameLayoutParams.height = rootViewHeight - heightDifference - systemRootAndLayoutDiff;
            } else {
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("computeUsableHeight.()I", new Object[]{this})).intValue();
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window still visible, which shrinks when the keyboard covers
        // it.
        return (r.bottom - r.top) ;
    }
}
