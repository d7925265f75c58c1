package com.tmall.wireless.screenshotfeedback.trigger;

/**
 * 反馈入口类型
 */
public class TriggerType {

    /**
     * 摇一摇反馈入口
     */
    public static final String SHAKE_TO_FEEDBACK = "shake_to_feedback";

    /**
     * 用户手势进行反馈
     */
    public static final String GESTURE_TO_FEEDBACK = "gesture_to_feedback";

    /**
     * 用户通过系统截屏进行反馈
     */
    public static final String INTERCEPT_SHOT_FEEDBACK = "intercept_sys_screen_shot";


}
