/*
 * Network-change listener for NurseWebActivity that logs both transitions. On reconnect it also
 * re-checks the login status when userBusiness exists, and asks the audio-record manager to retry
 * its uploads.
 */
package com.taobao.selvodor.activity;

import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.taobao.diandian.util.LogFacade;

class NetStateCallback implements NetStateChangeReceiver.NetStateListener {

    final NurseWebActivity activity;

    NetStateCallback(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNetDisconnected() {
        LogFacade.warn(activity.logTag, "NetStateChange onNetDisconnected ");
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        LogFacade.warn(activity.logTag, "NetStateChange onNetConnected networkType:" + networkType);
        // userBusiness may still be null when an early connect event arrives; the upload retry
        // runs either way.
        if (null != activity.userBusiness) {
            activity.userBusiness.checkLoginStatus();
        }
        NurseAudioRecordManager.getInstance().reUploadOnNetChange();
    }
}
