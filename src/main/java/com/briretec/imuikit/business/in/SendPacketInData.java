/*
 * Carries the send-red-packet parameters as public string fields. RedPacketBusiness.sendRedPacket
 * fills them and leaves the optional ones null when their arguments are empty.
 */
package com.briretec.imuikit.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class SendPacketInData extends DianApiInData {

    /**
     * Filled from the sendRedPacket argument spokesmanId.
     */
    public String domain;
    public String size;//红包数量
    public String amount;//红包总金额
    public String sendBlessing;//红包留言/祝福语
    public String sceneId;//场景码
    public String convName;//会话名称
    public String senderIcon;//发送者的头像地址
    public String senderConvNickname;//发送者在会话中的昵称
    public String expire;//失效时间
}
