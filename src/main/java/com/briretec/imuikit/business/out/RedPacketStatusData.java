/*
 * Maps the grab-status reply of a red packet: msgCode, msgInfo, a success flag and a model that
 * describes the packet and the current member's receipt. Every model field is a string, including
 * amount and the status codes. RedPacketBusiness's receive query also sends a clusterId parameter,
 * taken from its own sendExt.
 */
package com.briretec.imuikit.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.a_2;

public class RedPacketStatusData implements a_2 {



    /**
     * msgCode : 200
     * msgInfo : 执行成功
     * model : {"sceneId":"场景码","domain":"domain","clusterId":"发红包时,返回的主键,用以查询红包领取信息","senderId":"发红包的会员ID","status":"红包状态","receiverId":"手淘会员ID","receiveStatus":"领取状态","flowsId":"红包的流水id","receiverPayId":"领取红包的用户支付宝ID","amount":"当前会员已领红包 的金额"}
     * success : true
     */

    @JSONField(name = "msgCode")
    public String msgCode;
    @JSONField(name = "msgInfo")
    public String msgInfo;
    @JSONField(name = "model")
    public Model model;
    /**
     * A boxed Boolean, so an absent success field stays null instead of false; check for null
     * before unboxing.
     */
    @JSONField(name = "success")
    public Boolean success;


    public static class Model implements a_2 {
        /**
         * sceneId : 场景码
         * domain : domain
         * clusterId : 发红包时,返回的主键,用以查询红包领取信息
         * senderId : 发红包的会员ID
         * status : 红包状态
         * receiverId : 手淘会员ID
         * receiveStatus : 领取状态
         * flowsId : 红包的流水id
         * receiverPayId : 领取红包的用户支付宝ID
         * amount : 当前会员已领红包 的金额
         */
        @JSONField(name = "sceneId")
        public String sceneId;
        @JSONField(name = "domain")
        public String domain;
        @JSONField(name = "clusterId")
        public String clusterId;
        @JSONField(name = "senderId")
        public String senderId;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "receiverId")
        public String receiverId;
        @JSONField(name = "receiveStatus")
        public String receiveStatus;
        @JSONField(name = "flowsId")
        public String flowsId;
        @JSONField(name = "receiverPayId")
        public String receiverPayId;
        @JSONField(name = "amount")
        public String amount;
    }
}
