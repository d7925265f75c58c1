/*
 * Maps the receive-query reply: a top-level msgCode and msgInfo, plus a model with the amount, the
 * payer id, status codes and a success flag. Each field is bound by name through a JSONField
 * annotation.
 */
package com.briretec.imuikit.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.a_2;

public class RedPacketReceiveData implements a_2 {


    /**
     * msgCode : 200
     * msgInfo : 红包抢完了
     * model : {"amount":"红包金额","receiverPayId":"手淘会员ID","receiveStatus":1,"receiptText":"红包领取状态描述","msgCode":"红包领取状态编码","success":true}
     */

    @JSONField(name = "msgCode")
    public String msgCode;
    @JSONField(name = "msgInfo")
    public String msgInfo;
    @JSONField(name = "model")
    public Model model;



    public static class Model implements a_2{
        /**
         * amount : 红包金额
         * receiverPayId : 手淘会员ID
         * status : 领取红包状态
         * msgCode : 领取红包状态，编码
         * receiveStatus： 领取状态
         * success : true
         */
        @JSONField(name = "amount")
        public String amount;
        @JSONField(name = "receiverPayId")
        public String receiverPayId;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "msgCode")
        public String msgCode;
        /**
         * Declared as a String, although the sample above shows a number.
         */
        @JSONField(name = "receiveStatus")
        public String receiveStatus;
        /**
         * A boxed Boolean, so it stays null when the reply leaves the field out.
         */
        @JSONField(name = "success")
        public Boolean success;
    }
}
