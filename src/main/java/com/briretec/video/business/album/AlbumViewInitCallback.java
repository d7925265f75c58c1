/*
 * Installs the preview panel passed as the first param as the activity's content view and takes
 * its top view, but only on the first call, since later calls find preViewPanel already set and do
 * nothing.
 */
package com.briretec.video.business.album;

import android.view.View;

import com.briretec.video.business.album.view.ALHAlbumMulPreViewPanel;
import com.briretec.video.framework.control.IALHBaseController;
import com.briretec.video.framework.util.ComponentUtils;

class AlbumViewInitCallback extends IALHBaseController.Callback {
    final AHAlbumActivity activity;

    AlbumViewInitCallback(AHAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onInvoke(T... params) {
        if (this.activity.preViewPanel == null) {
            this.activity.preViewPanel = (ALHAlbumMulPreViewPanel) ComponentUtils.castOrDefault(params[0], View.class, null);
            this.activity.setContentView(this.activity.preViewPanel);
            this.activity.topView = this.activity.preViewPanel.getTopView();
            // When enableSelector is false and a title view exists, all compound drawables are
            // removed from the title.
            if (!this.activity.enableSelector && this.activity.topView.titleText != null) {
                this.activity.topView.titleText.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
