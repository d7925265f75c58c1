/*
 * Receives IM notice batches and passes each notice, in list order, to one shared
 * RtcNoticeHandler; a null or empty batch is only logged.
 */
package com.briretec.consult.notice;

import com.briretec.consult.ConsultSdk;
import com.briretec.im.interfaces.AHIMNoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.rtc.utils.RtcNoticeHandler;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import java.util.List;

public class AHRTCNoticeCallback extends AHIMNoticeListener {
    private static String TAG = AHRTCNoticeCallback.class.getSimpleName();

    /**
     * The UI step opens the consult IM screen with the global application as context, the session
     * id from the handler's mRtcActionInfo, and that info flattened to a JSON string.
     */
    public RtcNoticeHandler mHandler = new RtcNoticeHandler() {
        @Override
        public void onUIHandle() {
            ConsultSdk.openConsultIM(GlobalConfig.getApplication(), mRtcActionInfo.extentions.sessionId, mRtcActionInfo.toFlatJsonString());
        }
    };

    @Override
    public void onNotice(List<AHIMNotice> list) {
        AHLog.Logw("Notice", "onNotice:" + (list != null ? list.size() : "null list"));

        AHLog.Logi(TAG, "list : " + list);

        if (list != null && list.size() > 0) {
            for(AHIMNotice notice : list) {
                mHandler.handle(notice);
            }
        }
    }

}
