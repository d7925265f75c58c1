package com.briretec.live.consult.bean;

public class RedPacketData {

    public String domain; // 后端的服务器域名
    public String sceneId;
    public String clusterId;
    public String sendBlessing; // 发送祝福语
    public String requestTime; //领取时间
    public RedPacketStatus status;
    public String finishTime; //领取过期时间
    public String expireTime; //过期时间


    /**
     * Constant names are lowercase and must match the status text exactly.
     */
    public enum RedPacketStatus {
        receiving, // 进行中
        received, // 已经领取
        finish, // 已经领完
        expired // 已经过期
    }
}
