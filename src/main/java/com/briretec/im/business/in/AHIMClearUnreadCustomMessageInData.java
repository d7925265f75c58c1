/*
 * Request fields naming one conversation by domain and cid, plus a red-packet type and an
 * extensions string.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AHIMClearUnreadCustomMessageInData extends DianApiInData {

    /**
     * 所属域
     */
    public String domain;

    public String cid;

    public String redPacketType;


    /**
     * 加密消息扩展字典
     */
    public String encryptExtensions;
}
