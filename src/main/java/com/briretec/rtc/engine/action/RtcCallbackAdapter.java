/*
 * Forwards every setConfig callback to the manager as result errorCode and ignores lastError, so
 * each one counts as failure unless lastResult is -1; initialize does nothing.
 */
package com.briretec.rtc.engine.action;

import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class RtcCallbackAdapter implements RtcStateListener {
    final RtcActionManager manager;

    RtcCallbackAdapter(RtcActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void setConfig(RtcErrorInfo lastError) {
        manager.handleRtcActionResult(RtcActionManager.errorCode);
    }

    @Override
    public void initialize() {

    }
}
