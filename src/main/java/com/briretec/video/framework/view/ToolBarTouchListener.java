/*
 * On ACTION_DOWN, closes the open toolbar panel if the touch lands outside it.
 */
package com.briretec.video.framework.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ToolBarTouchListener implements View.OnTouchListener {
    final ALHToolBar toolBar;

    ToolBarTouchListener(ALHToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect outRect = null;
            View hidePanel = null;
            // Checks only one panel per touch, in priority order: list view, then adjust panel,
            // then camera settings.
            if (toolBar.listView.getVisibility() == View.VISIBLE) {
                outRect = new Rect();
                toolBar.listView.getGlobalVisibleRect(outRect);
                hidePanel = toolBar.listView;
            } else if (toolBar.adjustPanel.getVisibility() == View.VISIBLE) {
                outRect = new Rect();
                toolBar.adjustPanel.getGlobalVisibleRect(outRect);
                hidePanel = toolBar.adjustPanel;
            } else if (toolBar.cameraSetView.getVisibility() == View.VISIBLE) {
                outRect = new Rect();
                toolBar.cameraSetView.getGlobalVisibleRect(outRect);
                hidePanel = toolBar.cameraSetView;
            }

            // Compares the event's x and y with the panel's global visible rect. A miss hides that
            // panel and the shadow.
            if (null != outRect && !outRect.contains(x, y) && null != hidePanel) {
                hidePanel.setVisibility(View.GONE);
                toolBar.shadowView.setVisibility(View.GONE);
            }
        }
        // Never consumes the event, so the view still gets normal touch handling.
        return false;
    }
}
