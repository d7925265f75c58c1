package com.briretec.rtccore.engine;

import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;

/**
 * Receives the state before and after a change, plus the operation that caused it.
 */
public interface StateChangeListener {
    /**
     *
     * @param oldState 老状态
     * @param newState 新状态
     * @param operation 操作
     */
    public void onStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState, AHRtcBizOperation operation) ;
}
