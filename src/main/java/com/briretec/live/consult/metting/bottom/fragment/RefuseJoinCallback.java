/*
 * Reports the result of refusing an incoming call. Success logs, shows a refusal-succeeded toast
 * and closes the calling dialog fragment. Failure logs and toasts the serialized error and leaves
 * the dialog open.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

class RefuseJoinCallback implements RtcStateListener {
    final CallingDialogCallback parent;

    RefuseJoinCallback(CallingDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void initialize() {
        LogFacade.warn(LiveConsultOnCallingDialogFragment.TAG, "refuseJoin success");
        MessageUtils.showToast("拒绝成功");
        parent.fragment.dismiss();
    }

    @Override
    public void onError(RtcErrorInfo error) {
        LogFacade.error(LiveConsultOnCallingDialogFragment.TAG, "refuseJoin error|" + JSONObject.toJSONString(error));
        // The toast text includes the whole error object serialized to JSON by fastjson.
        MessageUtils.showToast("拒绝失败|" + JSONObject.toJSONString(error));
    }
}
