/*
 * Completes a message-center request started from the consult click listener. The loading
 * indicator is hidden in both cases. Success then opens the message center, while failure logs the
 * error and shows it as a toast.
 */
package com.taobao.ecoupon.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

/**
 * 请求消息中心信息回调
 *
 */
class MsgCenterInfoCallback implements HomeNewFragment.DoctorNoticeCallback {

    final HomeNewConsultClickListener host;

    MsgCenterInfoCallback(HomeNewConsultClickListener host) {
        this.host = host;
    }

    @Override
    public void onLoaded() {
        host.fragment.hideLoading();
        host.fragment.openMsgCenter();
    }

    @Override
    public void onFailed(String errorMsg) {
        LogFacade.error("HomeNewFragment", "requestMsgCenterInfo error: " + errorMsg);
        host.fragment.hideLoading();
        MessageUtils.showToast(errorMsg);
    }



}
