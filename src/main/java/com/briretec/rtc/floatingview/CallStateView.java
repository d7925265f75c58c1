package com.briretec.rtc.floatingview;

/**
 * Implemented by views that show call progress. FloatingViewManager pushes the call stage,
 * remaining time, time colour and peer avatar through it.
 */
public interface CallStateView {
    /*
     * 设置剩余时间
     * @param restDuration 剩余的时间(ms)
     */
    void updateLeftTime(long restDuration);

    /**
     * 设置剩余时间的颜色
     */
    void setLeftTimeColor(int uiShowType);

    /**
     * 通话状态描述
     * @param desc 通话状态
     */
    void setCallStageDesc(String desc);

    /**
     * 设置通话中对方的信息
     * @param userName 通话中对方的用户名
     * @param imageUrl 通话中对方的头像Url
     * */
    void setCalleeInfo(boolean isDoctor, String userName, String imageUrl);
}
