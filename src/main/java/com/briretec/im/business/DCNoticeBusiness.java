/*
 * Queries unread notices across several domains and acknowledges notices by id. Unlike the other
 * request classes it extends BaseRemoteBusiness and takes no domain in a constructor. Both methods
 * post their payload with their own type code, 112 or 113, and pass the payload as the extra
 * object.
 */
package com.briretec.im.business;

import com.alibaba.fastjson.JSON;
import com.briretec.im.business.in.DCIMAckNoticeInData;
import com.briretec.im.business.in.DCIMGetUnreadNoticeInData;
import com.briretec.im.business.out.DCIMGetUnreadNoticeListOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

public class DCNoticeBusiness extends BaseRemoteBusiness {
    // 请求消息未读数的接口
    public final static String REQUEST_UNREAD_NOTICE = "mtop.briretec.common.pp.notice.queryUnreadNotice";

    public final static int TYPE_REQUEST_UNREAD_NOTICE = 112;

    // ack消息
    public final static String ACK_NOTICE = "mtop.briretec.common.pp.notice.ackNotice";

    public final static int TYPE_ACK_NOTICE = 113;

    public RemoteRequest getUnreadNotice(String[] domains) {
        DCIMGetUnreadNoticeInData data = new DCIMGetUnreadNoticeInData();
        data.setNEED_ECODE(false);
        // The domain array is sent as a single JSON array string; for example, the array {"a","b"}
        // becomes ["a","b"].
        data.domainList = JSON.toJSONString(domains);
        data.setAPI_NAME(REQUEST_UNREAD_NOTICE);
        data.setVERSION("1.1");
        return startPostRequest(data, DCIMGetUnreadNoticeListOutData.class, TYPE_REQUEST_UNREAD_NOTICE, data);
    }

    public RemoteRequest ackNoticeByIds(List<String> noticeIds) {
        DCIMAckNoticeInData data = new DCIMAckNoticeInData();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the ids with commas and no spaces, so ["7","9","12"] gives "7,9,12". An empty list
        // gives an empty string. noticeIds must be non-null because size() is called on it.
        for(int i=0;i<noticeIds.size();i++) {
            if (i != 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(noticeIds.get(i));
        }
        LogFacade.warn("AHIM.AHNoticeManager", "ackNoticeByIds:" + noticeIds);
        data.noticeId = stringBuffer.toString();
        data.setNEED_ECODE(false);
        data.setAPI_NAME(ACK_NOTICE);
        data.setVERSION("1.0");
        return startPostRequest(data, null, TYPE_ACK_NOTICE, data);
    }
}
