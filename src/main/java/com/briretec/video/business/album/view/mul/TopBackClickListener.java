/*
 * Sends 1000 with fresh params to the top view's listener on a back click; the listener must be
 * non-null, because it is called without a check.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

import com.briretec.video.framework.base.EventParams;

class TopBackClickListener implements View.OnClickListener {
    private final ALHAlbumMulTopView topView;

    TopBackClickListener(ALHAlbumMulTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        EventParams data1 = EventParams.obtain();
        topView.listener.handleAction(1000, data1, null);
        data1.recycle();
    }
}
