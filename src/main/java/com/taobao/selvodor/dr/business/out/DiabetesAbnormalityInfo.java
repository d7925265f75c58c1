package com.taobao.selvodor.dr.business.out;

/**
 * 异常信息实体类
 */
public class DiabetesAbnormalityInfo {
    public long abnormityId;
    public String age; //年龄
    public String beginDate; //服务开始时间
    public String bizOrderId; //tb交易码
    /**
     * Starts at 1, so an instance whose value is never set permits text chat.
     */
    public int canTextChat = 1; //1 可文字聊天 0不可文字聊天
    public String endDate; //服务结束时间
    public String gender; //用户性别
    public String nickName; //用户昵称
    public String orderId;
    public String serviceDuration;
    public String serviceName; //服务名称
    public String servicePhotoUrl;
    public String serviceStatus; //服务状态
    public long tbUserId;
    public String userHeadPhoto; //用户头像
    public long userId;
    public String userName; //用户姓名
}
