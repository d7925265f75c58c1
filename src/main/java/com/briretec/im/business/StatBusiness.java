/*
 * Uploads usage statistics for messages and notices. uploadMsgCount posts a DCIMStatInData giving
 * a message count for one user and conversation between two timestamps. uploadNoticeStat
 * serialises a list of notice records into one JSON array string and posts it with the client's
 * current time. Each request carries its own type constant and API version, and passes its data
 * object as context so a listener can match the reply.
 */
package com.briretec.im.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.briretec.im.db.AHIMNoticeDTO;
import com.briretec.im.dc.business.in.DCIMNoticeStatInData;
import com.briretec.im.dc.business.in.DCIMStatInData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

/**
 * @description  消息统计相关接口
 */
public class StatBusiness extends TaobaoInstanceBusiness {

    public static final int TYPE_UPLOAD_MSG_COUNT = 1;
    public static final int TYPE_UPLOAD_NOTICE_STAT = 2;

    public static final String REQUEST_UPLOAD_MSG_COUNT =
        "mtop.briretec.common.im.message.uploadStat";
    public static final String REQUEST_UPLOAD_NOTICE_STAT =
        "mtop.briretec.common.im.notice.uploadStat";

    public StatBusiness(String type) {
        super(type);
    }

    /**
     * 上报消息统计数量
     * @param domain
     * @param cid
     * @param userId
     * @param startTimeStamp
     * @param endTimeStamp
     * @param count
     */
    public RemoteRequest uploadMsgCount(String domain, String cid, String userId, long startTimeStamp,
                                        long endTimeStamp, int count, String mids, int platform, String bizType){
        DCIMStatInData dcimStatInData = new DCIMStatInData();
        dcimStatInData.domain = domain;
        dcimStatInData.cid = cid;
        dcimStatInData.userId = userId;
        dcimStatInData.startTime = startTimeStamp;
        dcimStatInData.endTime = endTimeStamp;
        dcimStatInData.count = count;
        // An empty or null mids leaves the field at its default instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(mids)){
            dcimStatInData.mids = mids;
        }
        // appVersion comes from GlobalConfig.getClientId(), not from a caller argument.
        dcimStatInData.appVersion = GlobalConfig.getClientId();
        dcimStatInData.platform = platform;
        dcimStatInData.bizType = bizType;
        dcimStatInData.setAPI_NAME(REQUEST_UPLOAD_MSG_COUNT);
        dcimStatInData.setVERSION("1.3");

        return startPostRequest(dcimStatInData, null, TYPE_UPLOAD_MSG_COUNT, dcimStatInData);
    }

    /**
     * 上报通知统计信息
     * @param list
     * @return
     */
    public RemoteRequest uploadNoticeStat(List<AHIMNoticeDTO> list){
        // With nothing to report no request is made and null is returned instead of a
        // RemoteRequest, so callers must check for it.
        if (list == null || list.size() == 0){
            return null;
        }
        DCIMNoticeStatInData dcimNoticeStatInData = new DCIMNoticeStatInData();
        dcimNoticeStatInData.noticeList = JSONArray.toJSONString(list);
        // The timestamp is the client's wall clock in milliseconds, taken when the request is
        // built rather than when the notices were recorded.
        dcimNoticeStatInData.localTimeStamp = System.currentTimeMillis();
        dcimNoticeStatInData.setAPI_NAME(REQUEST_UPLOAD_NOTICE_STAT);
        dcimNoticeStatInData.setVERSION("1.1");

        return startPostRequest(dcimNoticeStatInData, null, TYPE_UPLOAD_NOTICE_STAT, dcimNoticeStatInData);
    }
}
