package com.briretec.imuikit.business.out;

/**
 * Held by SendPacketOutData.model for the send-red-packet response.
 */
public class PacketModel {
    public String outBizNo;
    public String sign;
}
