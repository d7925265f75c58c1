/*
 * Request fields filled by MessageBusiness.updateMessageToRead, where msgId holds the comma-joined
 * message ids.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class UpdateMsgToReadInData extends DianApiInData {
    public String domain;
    public String cid;
    public String msgId;
}
