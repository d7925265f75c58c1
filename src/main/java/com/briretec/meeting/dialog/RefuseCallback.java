/*
 * Result handler for refusing a call: success logs, shows a toast and dismisses the calling
 * dialog; failure logs and toasts the error serialized as JSON with fastjson and leaves the dialog
 * open, so accept or refuse can still be tapped.
 */
package com.briretec.meeting.dialog;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

class RefuseCallback implements RtcStateListener<RtcErrorInfo> {
    final OnCallingDialog dialog;

    RefuseCallback(OnCallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void initialize() {
        LogFacade.warn(OnCallingDialog.TAG, "refuseJoin success");
        MessageUtils.showToast("拒绝成功");
        dialog.dismiss();
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        LogFacade.error(OnCallingDialog.TAG, "refuseJoin error|" + JSONObject.toJSONString(errorInfo));
        MessageUtils.showToast("拒绝失败|" + JSONObject.toJSONString(errorInfo));
    }
}
