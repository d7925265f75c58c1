/*
 * On each cid event, works out the span from local midnight to now and asks the message database
 * for that conversation's messages in that span. MsgCountUploadCallback then reports their count.
 * Events with an empty cid, or arriving when the service has no user id, are ignored. Exceptions
 * from the query are logged, not thrown.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.briretec.im.AHIMCidListener;
import com.briretec.im.dc.db.DCIMDBHelper;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.TimeZone;

public class MsgCountStatService implements AHIMCidListener {
    AHIMUserId userId;

    public MsgCountStatService(AHIMUserId ahimUserId) {
        userId = ahimUserId;
    }

    @Override
    public void onEvent(AHIMCid ahimCid, final String s) {
        LogFacade.error("DCIMStatServiceImpl", "uploadMsgCount, ahimCid=" + ahimCid + ", bizType=" + s);
        String cid = ahimCid.cid;
        String domain = ahimCid.domain;
        if (!TextUtils.isEmpty(cid) && userId != null) {
            try {
                long endTime = System.currentTimeMillis();
                //今天的开始时间
                TimeZone timeZone = TimeZone.getDefault();
                // Example: with a raw offset of 28800000 ms and endTime 100000000, (100000000 +
                // 28800000) % 86400000 = 42400000. That gives startTime 57600000, which is local
                // midnight. Only the raw offset is used, with no daylight-saving adjustment.
                long startTime = endTime - (endTime + timeZone.getRawOffset()) % 86400000L;

                DCIMDBHelper.getInstance().queryMsgsByTimeRange(cid, startTime, endTime, new MsgCountUploadCallback(this, domain, cid, s));
            } catch (Exception e) {
                LogFacade.error("DCIMStatServiceImpl", "uploadMsgCount error:" + e.getMessage());
            }
        }

    }
}
