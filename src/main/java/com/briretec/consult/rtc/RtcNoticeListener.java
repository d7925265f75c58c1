/*
 * Receives batches of IM notices and passes each notice, in order, to the single
 * RtcSessionStateHandler this listener owns. A null or empty batch is only logged.
 */
package com.briretec.consult.rtc;

import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.rtc.support.RtcNoticeHandler;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class RtcNoticeListener extends NoticeListener {

    private static String tag ="AHRTCNoticeCallback";

    /**
     * The handler is created once per listener and reused for every notice.
     */
    RtcNoticeHandler handler = new RtcSessionStateHandler(this);

    @Override
    public void onNotice(List<AHIMNotice> list) {

        LogFacade.verbose("Notice", "onNotice:" + (list != null ? list.size() : "null list"));
        LogFacade.warn(tag, "list : " + list);
        if (list != null && list.size() > 0) {
            for (AHIMNotice notice : list) {
                handler.handleNotice(notice);
            }
        }
    }
}
