/*
 * On each global layout, compares the window's visible frame height with the last recorded height.
 * Large changes become keyboard shown or hidden callbacks on the owner's listener.
 */
package com.briretec.imuikit.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.taobao.diandian.util.LogFacade;

class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardHelper owner;

    @SuppressWarnings("checkstyle")
    SoftKeyboardLayoutListener(SoftKeyboardHelper owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.owner.decorView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        // Zero marks the first pass, which only records the baseline height and reports nothing.
        if (this.owner.lastVisibleHeight == 0) {
            this.owner.lastVisibleHeight = visibleHeight;
            return;
        }
        if (this.owner.lastVisibleHeight == visibleHeight) {
            return;
        }
        LogFacade.info("SoftKeyboardListenerHelper", "visibleHeight:" + visibleHeight);
        // A drop of more than 200 pixels counts as the keyboard showing; going from 1800 to 1100
        // reports shown with 700.
        if (this.owner.lastVisibleHeight - visibleHeight > 200) {
            if (this.owner.listener != null) {
                this.owner.listener.onKeyboardShown(this.owner.lastVisibleHeight - visibleHeight);
            }
            this.owner.lastVisibleHeight = visibleHeight;
            return;
        }
        // A rise of more than 200 counts as hiding. Smaller changes in either direction only move
        // the baseline and are not reported.
        if (visibleHeight - this.owner.lastVisibleHeight > 200) {
            if (this.owner.listener != null) {
                this.owner.listener.onKeyboardHidden(visibleHeight - this.owner.lastVisibleHeight);
            }
            this.owner.lastVisibleHeight = visibleHeight;
        } else {
            this.owner.lastVisibleHeight = visibleHeight;
        }
    }
}
