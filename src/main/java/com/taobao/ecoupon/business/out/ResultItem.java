/*
 * One patient consultation entry in a list. It holds patient details, session and last message
 * state, order and visit data, labels and buttons, all as public fields with no logic.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

public class ResultItem {
    public String patientUserId;
    public String patientId; // 订单meet_user.id 非userid
    public String patientName;
    public String patientAvatar;
    public String patientAge;
    public String patientSex;
    public String mainTell; // 病情描述
    public long patientWaitTime; // 等待时长，单位分钟
    public String id; // 订单ID
    public String doctorSessionStatusDesc; // 会话状态文本
    public String doctorLastContentDesc; // 最后一条消息文本
    public long lastSendTime; // 最后一条消息发送时间
    public List<MsgLabelItem> msgLabels; // 消息标签
    /**
     * 如果病历没填写，问诊未生效，需要填写病历。
     */
    public FirstContentVOData firstContentVO;
    public String waitRecheckNum; //复诊排队数量
    public String sessionId; //会话信息
    public boolean refused;
    public int serverUnreadCount;
    public String userIdIndex;
    public SimpleVisitVoData simpleVisitVo;

    public List<ButtonListItem> buttonList;
    /**
     * The empty constructor leaves every field at its default, so each list and nested object is
     * null until it is set.
     */
    public ResultItem(){

    }

}
