/*
 * Result callback that makes the activity leave the room whatever the outcome: success and failure
 * both end in leaveRoom, and the result object and error are ignored.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.live.callback.ResultCallback;

class ConsultCallback extends ResultCallback.EmptyResultCallback<Object> {

    final OnlineWatcherActivity activity;

    ConsultCallback(OnlineWatcherActivity aWatcherActivity){

        activity = aWatcherActivity;
    }

    @Override
    public void onSuccess(Object o) {

        activity.leaveRoom();
    }

    @Override
    public void onFail(final AHLiveError e) {

        activity.leaveRoom();
    }
}
