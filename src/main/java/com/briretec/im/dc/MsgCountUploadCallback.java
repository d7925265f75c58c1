/*
 * Takes the messages loaded for one conversation's time range and uploads a count statistic. It
 * sends the first and last creation times, the number of messages and, for small batches, their
 * mids. The upload is tagged with the user, the engine type and the event's bizType.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMEngine;
import com.briretec.im.business.StatBusiness;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MsgDbCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.Arrays;
import java.util.List;

class MsgCountUploadCallback implements MsgDbCallback.MsgListCallback {

    final MsgCountStatService parent;
    final String domain;
    final String cid;
    final String bizType;

    MsgCountUploadCallback(MsgCountStatService parent, String domain, String cid, String bizType) {
        this.parent = parent;
        this.domain = domain;
        this.cid = cid;
        this.bizType = bizType;
    }

    @Override
    public void onMsgsLoaded(List<DCIMMsgDTO> list) {
        // An empty or null result uploads nothing.
        if (list == null || list.size() == 0) {
            LogFacade.error("DCIMStatServiceImpl", "ListPreviousLocalMsgs error, list is null");
            return;
        }
        // The first and last elements are taken as the time bounds, so the order returned by the
        // query decides them.
        long msgFistTime = list.get(0).createdAt;
        long msgLastTime = list.get(list.size() - 1).createdAt;
        String midStr = "";
        // Mids are listed only for 20 messages or fewer, formatted by Arrays.toString as, for
        // example, "[m1, m2]". Larger batches send an empty string.
        if (list.size() <= 20) {
            String[] mids = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mids[i] = list.get(i).mid;
            }
            midStr = Arrays.toString(mids);
        }
        new StatBusiness(domain).uploadMsgCount(domain, cid, parent.userId.uid, msgFistTime,
                msgLastTime, list.size(), midStr, AHIMEngine.EngineType.AHIMEngineTypeDuoCai.getValue(), bizType);
    }
}
