/*
 * Reacts to a call-ready notice by opening the consult IM. It passes the session id from the
 * inherited actionInfo's extentions and the whole actionInfo flattened to a JSON string.
 */
package com.briretec.consult.rtc;

import com.briretec.consult.ConsultSdk;
import com.briretec.rtc.support.RtcNoticeHandler;
import com.taobao.selvodor.GlobalConfig;

class RtcSessionStateHandler extends RtcNoticeHandler {

    final RtcNoticeListener owner;

    RtcSessionStateHandler(RtcNoticeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCallReady() {
        ConsultSdk.openConsultIM(GlobalConfig.getApplication(), actionInfo.extentions.sessionId, actionInfo.toFlatJsonString());
    }
}
