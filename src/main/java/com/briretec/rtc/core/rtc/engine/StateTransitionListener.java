/*
 * Feeds events for one RtcEngine back into it: the one-argument call appends the trigger to
 * operations, and the three-argument call logs the move, appends the new state to states and
 * notifies the engine's StateChangeListener.
 */
package com.briretec.rtc.core.rtc.engine;

import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.b.a.a.b.h;

class StateTransitionListener implements h<AHRtcEngineState, AHRtcBizOperation> {

    final RtcEngine engine;

    StateTransitionListener(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void a(AHRtcBizOperation trigger) {
        engine.operations.add(trigger);
    }

    @Override
    public void a(AHRtcBizOperation trigger, AHRtcEngineState previousState, AHRtcEngineState state) {
        MediaLog.warn(RtcEngine.TAG, "transition|" + previousState + "|" + state + "|" + trigger);
        engine.states.add(state);
        engine.stateListener.onStateChanged(previousState, state, trigger);
    }
}
