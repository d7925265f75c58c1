/*
 * Holds an anchor view and a prepared PopupWindow, and shows, dismisses and reports on that
 * window. Subclasses decide placement in showAtAnchor. show then dims what lies behind the popup
 * when dimAmount is above zero.
 */
package com.briretec.client.view.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window shown next to an anchor view; the background behind it can be dimmed.
 */
public abstract class CommonPopup {
    protected final View anchor;
    protected final PopupWindow window;
    private final float dimAmount;

    protected CommonPopup(View anchor, PopupWindow window, float dimAmount) {
        this.anchor = anchor;
        this.window = window;
        this.dimAmount = dimAmount;
    }

    protected abstract void showAtAnchor();

    public void show() {
        // An anchor that is not attached to a window has no token, and show does nothing.
        if (anchor.getWindowToken() == null) {
            return;
        }
        showAtAnchor();
        // This must follow showAtAnchor: before the popup is shown, its content's root carries no
        // WindowManager.LayoutParams, so the block would be skipped.
        if (dimAmount > 0) {
            View root = window.getContentView().getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = dimAmount;
                ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
            }
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }
}
