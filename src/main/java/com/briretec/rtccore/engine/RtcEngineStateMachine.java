package com.briretec.rtccore.engine;

import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;

import java.util.List;

/**
 * rtcEngine状态机；
 */
public abstract class RtcEngineStateMachine {

    /**
     * 获取当前状态
     */
    public abstract AHRtcEngineState getState();


    /**
     * 设置状态变化监听
     * @param listener
     */
    public abstract void setStateChangeListener(StateChangeListener listener);

    /**
     * 处理操作
     */
    public abstract void handleOperation(AHRtcBizOperation operation);

    /**
     * 获取状态变化历史记录
     */
    public abstract List<AHRtcEngineState> getStateHistory();

}
