/*
 * Click listener that sends a like request for one message, using the flag and number given at
 * construction.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import com.briretec.imuikit.message.vo.MessageVO;

class ReplyClickListener implements View.OnClickListener {
    final boolean flag;
    final int position;
    final MessageVO message;

    final LightsCustomMgr adapter;
    ReplyClickListener( LightsCustomMgr adapter, boolean flag
            , int clusterType, MessageVO message) {
        this.adapter = adapter;
        this.flag = flag;
        // The constructor's clusterType argument is stored as position and passed as the second
        // argument of sendLikeRequest.
        this.position = clusterType;
        this.message = message;
    }
    @Override
    public void onClick(View view) {
        adapter.sendLikeRequest(flag, position, message.mId);
    }
}
