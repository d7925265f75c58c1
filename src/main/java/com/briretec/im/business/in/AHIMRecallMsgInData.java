/*
 * Request fields for recalling one message, identified by domain, conversation id and message id,
 * with a context map; RecallMsgBusiness fills all of them except reason.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

public class AHIMRecallMsgInData extends DianApiInData {
    /**
     * 所属域
     */
    public String domain;
    /**
     * 云旺会话id
     */
    public String cid;
    /**
     * 消息id
     */
    public String mid;
    /**
     * 消息上下文
     */
    public Map<String, String> ctx;
    /**
     * 撤回reason
     */
    public String reason;
}
