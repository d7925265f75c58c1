/*
 * Receives batches of IM notices and passes each one to the parser's joinRoomFromNotice, which
 * launches a call for valid ones.
 */
package com.briretec.rtc.support;

import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

final class RtcNoticeListener extends NoticeListener {

    final RtcNoticeParser outer;

    RtcNoticeParser parser;

    RtcNoticeListener(RtcNoticeParser outer){
        this.outer = outer;
        this.parser = outer;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        LogFacade.warn(RtcNoticeParser.TAG, "list : " + list);
        // A null or empty batch is logged above and otherwise ignored.
        if (list != null && list.size() > 0) {
            for (AHIMNotice notice : list) {
                parser.joinRoomFromNotice(notice);
            }
        }
    }
}
