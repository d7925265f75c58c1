/*
 * Turns a click into action 1005, with fresh empty params, on the select bar's listener, which
 * must be set because it is called without a null check.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

import com.briretec.video.framework.base.EventParams;

class BottomActionClickListener implements View.OnClickListener {

    private final ALHAlbumMulBottomView.SelectBarView owner;

    BottomActionClickListener(ALHAlbumMulBottomView.SelectBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventParams evt = EventParams.obtain();
        owner.listener.handleAction(1005,
                evt, null);
    }
}
