/*
 * Request data for a conversation page. lastTimeStamp is a boxed Long and may be null; the other
 * numeric fields default to zero.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConversationInfoInData extends DianApiInData {

    public Long lastTimeStamp;
    public int pageSize;

    public int mergeType;
    public String sessionId;
    public int pageNum;
    public int fetchType;
    public long userIndexId;
}
