package com.briretec.rtc.floatingview;

/**
 * The manager updates a floating view through this interface only; views that don't implement it
 * are skipped.
 */
public interface IBrireTecFloatingView {

    /**
     * 更新计时器的时间
     * @param time  单位 ms
     */
    void updateLeftTime(long time);

    /**
     * 更新当前通话阶段的显示
     */
    void setCallStageDesc(String stageDesc);

    /**
     * 显示头像
     *
     * @param imageUrl 用户头像
     */
    void setCalleeInfo(boolean enableVideo, String userId, String imageUrl);

    /**
     * 更新计时器展示
     */
    void updateTimerUiShow(int uiShowType);
}
