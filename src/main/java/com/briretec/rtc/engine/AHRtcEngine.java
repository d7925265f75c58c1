package com.briretec.rtc.engine;

import android.content.Context;

import java.util.List;

public abstract class AHRtcEngine {

    /**
     * Shared engine, created on first getInstance call.
     */
    static AHRtcEngineImpl instance;

    /**
     * rtc的通话模式，音频或视频
     */
    public enum AHRtcMode {
        /**
         * 音频模式
         */
        AUDIO_ONLY,
        /**
         * 视频 + 音频
         */
        VEDIO_AUDIO
    };

    /**
     * Only the first call uses context; later calls ignore it and return the same instance.
     */
    public static AHRtcEngineImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AHRtcEngineImpl.class) {
                if (instance == null) {
                    instance = new AHRtcEngineImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置事件监听
     * @param eventListener
     */
    public abstract void setListener(RtcEngineListener eventListener);

    /**
     * 开始会诊， 第一步： 发起者做的事情
     * @param userInfo
     * @param callees
     */
    public abstract void startConference(AHRtcUserInfo userInfo, List<AHRtcUserInfo> callees);

    /**
     * 加入会诊，第二步：参与者在第一步服务端返回的roomId的基础上做的事情
     * @param userInfo
     * @param roomId
     */
    public abstract void joinConference(AHRtcUserInfo userInfo, String roomId);

    /**
     * 拒绝会诊，用于参与者取消参与会诊
     * @param userInfo
     * @param roomId
     * @param refuceCode
     */
    public abstract void refuseConference(AHRtcUserInfo userInfo, String roomId, int refuceCode);

    /**
     * 离开会诊，用于参与者取消会诊
     */
    public abstract void leaveConference(int leaveCode);

    /**
     * 关闭会诊， 也就是 结束会诊
     */
    public abstract void closeConference(int closeReason);

    /**
     * 是否开启静音功能，参与者的操作
     * @param enabled
     */
    public abstract void setMuted(boolean enabled);

    /**
     * 是否开启扬声器
     * @param speakerOn
     */
    public abstract void setSpeakerOn( boolean speakerOn);

    /**
     * 扬声器的开启状态
     * @return
     */
    public abstract boolean isSpeakerOn();

    /**
     * 播放音频文件
     * @param filePath
     * @param loopTimes
     * @param isShared
     */
    public abstract void playAccompanyAudio(String filePath, int loopTimes, boolean isShared);

    /**
     * 停止播放音频
     */
    public abstract void stopAccompanyAudio();
}
