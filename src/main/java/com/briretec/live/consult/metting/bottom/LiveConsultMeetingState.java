package com.briretec.live.consult.metting.bottom;

/**
 * 音视频状态
 */
public enum LiveConsultMeetingState {
    /**
     * Constants are declared in lifecycle order; reordering changes their ordinal() values.
     */
    AHVoiceChatCardNormalType,   //默认状态
    AHVoiceChatCardCallingType,
    AHVoiceChatCardTimeOutType,   //超时 无人接听
    AHVoiceChatCardRefuseType,
    AHVoiceChatCardTalkingType,   //音视频链接成功后
    AHVoiceChatCardDiscontinueType,   //中断
    AHVoiceChatCardOverType   //结束
}
