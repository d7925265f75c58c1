/*
 * Carries a call-timer snapshot in milliseconds: the time elapsed and the time remaining.
 */
package com.briretec.rtc.eventbus;

public class BrireTecRtcTimerEvent {

    public long restTimeMs;
    public long elapseTimeMs;

    /**
     * Elapsed comes first, then rest; both are long, so swapping them at a call site still
     * compiles.
     */
    public BrireTecRtcTimerEvent(long elapsedTimeMs, long restTimeMs){
        this.elapseTimeMs = elapsedTimeMs;
        this.restTimeMs = restTimeMs;
    }

    @Override
    public String toString() {
        return "BrireTecRtcTimerEvent{" +
                "elapseTimeMs=" + elapseTimeMs +
                ", restTimeMs=" + restTimeMs +
                '}';
    }
}
