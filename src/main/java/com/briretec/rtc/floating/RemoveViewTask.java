/*
 * Main-thread removal step: takes the attached view off the window manager if it is still on a
 * window, calls onHide, then resets the manager's view, activity and dialog fields.
 */
package com.briretec.rtc.floating;

import com.taobao.diandian.util.LogFacade;

class RemoveViewTask implements Runnable {
    final FloatingWindowManager manager;
    RemoveViewTask(FloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The attached test keeps removeView from being called for a view that is already
        // detached.
        if (manager.attachedView != null && manager.isViewAttached(manager.attachedView.getView())) {
            try {
                manager.windowManager.removeView(manager.attachedView.getView());
                if (manager.attachedView.getListener() != null) {
                    manager.attachedView.getListener().onHide();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.error("FloatingWindow", "realHide exception: " + e.toString());
            }
        }
        // These resets run whether or not removal succeeded, so after a failed removeView the
        // manager can still take a new show with a new dialog.
        manager.attachedView = null;
        manager.activity = null;
        manager.permissionDialog = null;
    }
}
