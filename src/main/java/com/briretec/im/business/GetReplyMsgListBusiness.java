/*
 * Requests the replies to one message in a given conversation, where that message is identified as
 * the parent.
 */
package com.briretec.im.business;

import com.briretec.im.business.out.GetReplyMsgListOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class GetReplyMsgListBusiness extends TaobaoInstanceBusiness {

    public final static String REQUEST_GET_REPLY_MSG_LIST = "mtop.briretec.common.im.message.getReplyMessageListByParentId";

    public final static int TYPE_GET_REPLY_MSG_LIST = 1000;

    /**
     * Builds a generic DianApiInData with string params, sending pmid under the key "parentId".
     * The three-argument startRequest used here passes no listener and no extra object.
     */
    public RemoteRequest getReplyMsgList(String domain,String cid, String pmid) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(REQUEST_GET_REPLY_MSG_LIST);
        inData.addDataParam("domain", domain);
        inData.addDataParam("cid", cid);
        inData.addDataParam("parentId", pmid);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startRequest(inData, GetReplyMsgListOutData.class,TYPE_GET_REPLY_MSG_LIST);
    }

}
