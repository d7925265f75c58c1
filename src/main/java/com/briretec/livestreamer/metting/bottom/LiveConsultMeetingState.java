package com.briretec.livestreamer.metting.bottom;

/**
 * 会诊面板状态集合
 */
public enum LiveConsultMeetingState {
    /**
     * 正常状态
     */
    AHVoiceChatCardNormalType,
    /**
     * 呼叫中状态
     */
    AHVoiceChatCardCallingType,
    /**
     * 拨号超时状态
     */
    AHVoiceChatCardTimeOutType,
    /**
     * 拒绝连麦状态
     */
    AHVoiceChatCardRefuseType,
    /**
     * 接通状态
     */
    AHVoiceChatCardTalkingType,
    /**
     * 断开状态
     */
    AHVoiceChatCardDiscontinueType,
    /**
     * 完成通话
     */
    AHVoiceChatCardOverType

}
