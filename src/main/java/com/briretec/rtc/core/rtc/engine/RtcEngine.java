/*
 * Implements RtcEngineStateMachine over a machine object and a table of states and operations that
 * every instance shares, filled once in the static block. handleOperation passes each operation to
 * the machine; StateTransitionListener records triggers and entered states on this engine and
 * notifies its StateChangeListener, and InvalidTransitionLogger logs operations the current state
 * lists no move for. getState asks the machine, and getStateHistory returns the recorded states.
 */
package com.briretec.rtc.core.rtc.engine;

import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.engine.RtcEngineStateMachine;
import com.briretec.rtccore.engine.StateChangeListener;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.b.a.a.b.c_2;
import com.b.a.a.b.h;
import com.b.a.a.e;
import com.b.a.a.j;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine extends RtcEngineStateMachine {

    static final String TAG = "com.briretec.rtc.core.rtc.a.a";

    /**
     * Appended to by StateTransitionListener with each trigger it is given; nothing in this class
     * reads it.
     */
    List<AHRtcBizOperation> operations = new ArrayList<>();;

    /**
     * States entered, in order; the state given to the constructor is not added.
     */
    List<AHRtcEngineState> states = new ArrayList<>();

    /**
     * Only logs the state and operation it is given; it changes no field.
     */
    private static class InvalidTransitionLogger implements c_2<AHRtcEngineState, AHRtcBizOperation> {

        @Override
        public void a(AHRtcEngineState state, AHRtcBizOperation operation) {
            MediaLog.warn(TAG, String.format("No valid leaving transitions are permitted from state '%s' for " +
                    "trigger '%s'. maybe trigger is ignored.", state, operation));
        }
    }

    /**
     * Must be set before the first operation that changes state, since StateTransitionListener
     * calls it directly.
     */
    StateChangeListener stateListener;

    /**
     * Static, so all engines share one table.
     */
    private static j<AHRtcEngineState, AHRtcBizOperation> transitions = new j<>();

    private e<AHRtcEngineState, AHRtcBizOperation> machine;

    static {
        // JOIN_ROOM_SUCCESS leads to JOINED from IDLE, CREATED, ON_CALLING, DECLINED and
        // LEAVED_ROOM alike.
        transitions.c(AHRtcEngineState.STATE_IDLE)
                .a(AHRtcBizOperation.MTOP_CREATE_ROOM_SUCCESS, AHRtcEngineState.STATE_CREATED)
                .a(AHRtcBizOperation.NOTICE_CALL, AHRtcEngineState.STATE_ON_CALLING)
                .a(AHRtcBizOperation.JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_JOINED);

        transitions.c(AHRtcEngineState.STATE_CREATED)
                .a(AHRtcBizOperation.JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_JOINED);

        // CALL_TIME_OUT depends on the state: from ON_CALLING it returns to IDLE, from CALLING to
        // JOINED.
        transitions.c(AHRtcEngineState.STATE_ON_CALLING)
                .a(AHRtcBizOperation.MTOP_REFUSE_JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_DECLINED)
                .a(AHRtcBizOperation.NOTICE_RING_CANCELED, AHRtcEngineState.STATE_IDLE)
                .a(AHRtcBizOperation.CALL_TIME_OUT, AHRtcEngineState.STATE_IDLE)
                .a(AHRtcBizOperation.JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_JOINED);

        transitions.c(AHRtcEngineState.STATE_DECLINED)
                .a(AHRtcBizOperation.NOTICE_CALL, AHRtcEngineState.STATE_ON_CALLING)
                .a(AHRtcBizOperation.JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_JOINED);

        // From JOINED, leaving ends the session, a successful invite starts CALLING, and a remote
        // user coming online starts MEETING.
        transitions.c(AHRtcEngineState.STATE_JOINED).a(AHRtcBizOperation.LEAVE_ROOM_SUCCESS,
                AHRtcEngineState.STATE_LEAVED_ROOM).a(AHRtcBizOperation.MTOP_INVITE_REMOTE_USER_SUCCESS, AHRtcEngineState.STATE_CALLING)
                .a(AHRtcBizOperation.REMOTE_USER_ONLINE, AHRtcEngineState.STATE_MEETING);

        transitions.c(AHRtcEngineState.STATE_CALLING).a(AHRtcBizOperation.NOTICE_RING_REFUSED, AHRtcEngineState.STATE_JOINED)
                .a(AHRtcBizOperation.REMOTE_USER_ONLINE, AHRtcEngineState.STATE_MEETING)
                .a(AHRtcBizOperation.MTOP_CANCEL_INVITE_SUCCESS, AHRtcEngineState.STATE_JOINED)
                .a(AHRtcBizOperation.CALL_TIME_OUT, AHRtcEngineState.STATE_JOINED)
                .a(AHRtcBizOperation.LEAVE_ROOM_SUCCESS, AHRtcEngineState.STATE_LEAVED_ROOM);

        // MEETING drops back to JOINED on RTC_CHANNEL_SOLO and reaches LEAVED_ROOM on leave or
        // ON_BYE.
        transitions.c(AHRtcEngineState.STATE_MEETING).a(AHRtcBizOperation.RTC_CHANNEL_SOLO, AHRtcEngineState.STATE_JOINED)
                .a(AHRtcBizOperation.LEAVE_ROOM_SUCCESS, AHRtcEngineState.STATE_LEAVED_ROOM).
                a(AHRtcBizOperation.ON_BYE, AHRtcEngineState.STATE_LEAVED_ROOM);

        // CLOSED_ROOM is reached only from LEAVED_ROOM and lists no moves of its own.
        transitions.c(AHRtcEngineState.STATE_LEAVED_ROOM)
                .a(AHRtcBizOperation.NOTICE_CALL, AHRtcEngineState.STATE_ON_CALLING)
                .a(AHRtcBizOperation.JOIN_ROOM_SUCCESS, AHRtcEngineState.STATE_JOINED)
                .a(AHRtcBizOperation.MTOP_CLOSE_ROOM_SUCCESS, AHRtcEngineState.STATE_CLOSED_ROOM);
    }

    private h<AHRtcEngineState, AHRtcBizOperation> transitionListener = new StateTransitionListener(this);

    /**
     * Example by the table: new RtcEngine(STATE_IDLE), then NOTICE_CALL, then JOIN_ROOM_SUCCESS
     * gives the history ON_CALLING, JOINED.
     */
    public RtcEngine(AHRtcEngineState initState) {
        machine = new e<>(initState, transitions);
        machine.a(new InvalidTransitionLogger());
        machine.a(transitionListener);
    }

    @Override
    public void handleOperation(AHRtcBizOperation operation) {
        MediaLog.warn(TAG, "fire operation:" + operation);
        machine.a(operation);
    }

    @Override
    public AHRtcEngineState getState() {
        return machine.a();
    }

    /**
     * Returns the list itself, so callers see later entries as they are added.
     */
    @Override
    public List<AHRtcEngineState> getStateHistory() {
        return states;
    }

    @Override
    public void setStateChangeListener(StateChangeListener listener) {
        MediaLog.warn(TAG, "set state listener");
        this.stateListener = listener;
    }
}
