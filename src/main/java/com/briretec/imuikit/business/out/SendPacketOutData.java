/*
 * Maps the send-red-packet reply to its model, a PacketModel that holds outBizNo and sign.
 */
package com.briretec.imuikit.business.out;

import mtopsdk.mtop.domain.a_2;

/**
 *@类描述：发红包
 *
 */
public class SendPacketOutData implements a_2 {

    public PacketModel model;
}
