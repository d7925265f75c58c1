/*
 * Reports a click on the top bar's action as 1130 to the ALHAlbumMulTopView's listener; the params
 * are recycled after the call, and the listener must be set.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

import com.briretec.video.framework.base.EventParams;

class TopActionClickListener implements View.OnClickListener {
    private final ALHAlbumMulTopView topView;

    TopActionClickListener(ALHAlbumMulTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        EventParams data1 = EventParams.obtain();
        topView.listener.handleAction(1130, data1, null);
        data1.recycle();
    }
}
