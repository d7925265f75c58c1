/*
 * Logs each checked-state change of a compound button and passes the new state to the select bar's
 * selectionState callback.
 */
package com.briretec.video.business.album.view.mul;

import android.widget.CompoundButton;

import com.taobao.diandian.util.LogFacade;

class BottomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final ALHAlbumMulBottomView.SelectBarView owner;

    BottomCheckedChangeListener(ALHAlbumMulBottomView.SelectBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogFacade.warn("ALHAlbumMulBottomView", "BottomView|onCheckedChanged = " + isChecked);
        // With no callback set, the change is only logged.
        if (owner.selectionState != null) {
            owner.selectionState.onResult(isChecked);
        }
    }
}
