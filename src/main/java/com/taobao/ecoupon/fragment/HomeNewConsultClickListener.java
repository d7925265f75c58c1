/*
 * Opens HomeNewFragment's message center once a session id is known. Otherwise it masks the root
 * view and requests the doctor notice, and a MsgCenterInfoCallback built on this listener receives
 * the result.
 */
package com.taobao.ecoupon.fragment;

import android.text.TextUtils;
import android.view.View;

class HomeNewConsultClickListener implements View.OnClickListener {

    final HomeNewFragment fragment;

    HomeNewConsultClickListener(HomeNewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        if(!TextUtils.isEmpty(fragment.sessionId)){
            fragment.openMsgCenter();
        }else {
            fragment.showLoadingMask(fragment.rootView);
            fragment.requestDoctorNotice(new MsgCenterInfoCallback(this));
        }

    }
}
