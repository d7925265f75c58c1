/*
 * Runs one voice call at a time through a hierarchical state machine on the main looper: callers
 * send numeric message codes, each state handles the codes it knows and returns false for the
 * rest, which then rise to its parent and finally to DefaultState. A call starts in IdleState,
 * either by creating a room (directly with code 1, or after a limit check with 140) or by fetching
 * room info (21 or 24), then moves through ringing and joining states into InCallState. All states
 * share conferenceInfo, the engine, the sound player and the countdown timer. Ending paths call
 * finishCall, which parks the machine in GoingToFinishPageState; two seconds later message 120
 * leads to 122, which DefaultState handles by resetting RtcManager and returning to IdleState.
 * Room actions go to AHRtcEngine, and UI updates leave through RtcEventPoster and EventBus.
 */
package com.briretec.rtc.statemachine;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.rtc.RtcManager;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.floating.FloatingWindowManager;
import com.briretec.rtc.base.state.State;
import com.briretec.rtc.base.state.StateMachine;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.engine.RtcEngineListener;
import com.briretec.rtc.engine.RtcIntHolderProvider;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.floatingview.FloatingViewManager;
import com.briretec.rtc.support.RtcAudioPlaybackHelper;
import com.briretec.rtc.support.RtcTracker;
import com.briretec.rtc.timer.RtcCallTimer;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Room management for a voice call, built on a hierarchical state machine.
 */

public class VoiceCallStateMachine extends StateMachine {
    /**
     * Lazily set by getInstance; IdleState reads it directly when it queues message 64, so it must
     * be set before a 24 is handled.
     */
    static VoiceCallStateMachine instance;

    // handles the messages that no other state handles
    private State defaultState = new DefaultState();
    // state of initializing room is creating
    private State roomCreatingState = new RoomCreatingState();
    // state of initializing room had been created
    private State roomCreatedState = new RoomCreatedState();
    // state is getting the room info
    private State gettingRoomInfoState = new GettingRoomInfoState();
    // state is the room info has been gotten
    private State gottenRoomInfoState = new GottenRoomInfoState();

    // state is checking whether the call is limited before creating the room
    private State fetchingCalleeInfoState = new FetchingCalleeInfoState();

    // parent of the states after the room is initialized
    private State initializedRoomState = new InitializedRoomState();
    // parent of the states that initialize the room
    private State initializingRoomState = new InitializingRoomState();

    // state is creating the conversation between doctor and patient
    private State conversationCreatingState = new ConversationCreatingState();
    // state is joining the conversation
    private State joiningRoomState = new JoiningRoomState();
    // state is ringing on this side
    private State ringingSelfState = new RingingSelfState();
    // state is ringing the other side
    private State ringingOthersState = new RingingOthersState();
    // state is both sides are in the call
    private State inCallState = new InCallState();
    // parent of the states after joining the room
    private State joinedRoomState = new JoinedRoomState();

    // state is leaving the room when the voice call is finished
    private State leftRoomState = new LeftRoomState();
    // state is going to finish the voice call
    private State goingToFinishState = new GoingToFinishPageState();
    // state is idle, before a call starts or after it has finished
    private State idleState = new IdleState();

    /**
     * Obtained once in initEngine; every room operation (start, join, refuse, leave, close) and
     * all prompt playback go through it.
     */
    private AHRtcEngine engine;

    // rtc room info for current voice call
     AHRtcConferenceInfo conferenceInfo;

    /**
     * Prepared with four audio files in initEngine; it plays through the engine, and the ringing
     * states stop it with engine.stopAccompanyAudio.
     */
    private RtcAudioPlaybackHelper soundPlayer;

    /**
     * Built around this machine, but attached to the engine only when RtcConstants.activityOpened
     * is false.
     */
    private RtcEngineListener engineListener = new RtcEventHandler(this);
    /**
     * Created on entry into a call, cancelled and set to null by finishCall, so it is null while
     * no call is running.
     */
    private RtcCallTimer countDownTimer;

    /**
     * Builds the tree before starting: initEngine runs first so the engine and sound player exist
     * before any state code runs, then each state is registered under its parent, forming five
     * groups under DefaultState (initializing, initialized, conversation creating, joined, left).
     * IdleState is set as the initial state, and start() is called last, after the tree and the
     * initial state are in place.
     */
    VoiceCallStateMachine(String name) {
        super(name, Looper.getMainLooper());
        initEngine();

        addState(defaultState, null);

        addState(initializingRoomState, defaultState);
        addState(roomCreatingState, initializingRoomState);
        addState(gettingRoomInfoState, initializingRoomState);
        addState(fetchingCalleeInfoState, initializingRoomState);

        addState(initializedRoomState, defaultState);
        addState(roomCreatedState, initializedRoomState);
        addState(gottenRoomInfoState, initializedRoomState);

        addState(conversationCreatingState, defaultState);
        addState(joiningRoomState, conversationCreatingState);
        addState(ringingSelfState, conversationCreatingState);

        addState(joinedRoomState, defaultState);
        addState(ringingOthersState, joinedRoomState);
        addState(inCallState, joinedRoomState);

        addState(leftRoomState, defaultState);
        addState(goingToFinishState, leftRoomState);
        addState(idleState, leftRoomState);
        setInitialState(idleState);
        this.start();
    }

    /**
     * Gets the shared engine and attaches engineListener only when activityOpened is false. The
     * four prompt files are prepared up front, and later playAudio calls use these same names.
     */
    private void initEngine() {
        engine = AHRtcEngine.getInstance(GlobalConfig.getApplication());
        if (!RtcConstants.activityOpened) {
            engine.setListener(engineListener);
        }
        soundPlayer = new RtcAudioPlaybackHelper();
        soundPlayer.prepareAudio("rtc_ring_self.mp3");
        soundPlayer.prepareAudio("rtc_ring_other.mp3");
        soundPlayer.prepareAudio("rtc_five_minutes_left_tip.mp3");
        soundPlayer.prepareAudio("rtc_two_minutes_left_tip.mp3");
    }

    /**
     * Creates the machine lazily under the class lock; later calls return the same object.
     */
    public static synchronized VoiceCallStateMachine getInstance() {
        if (instance == null) {
            instance = new VoiceCallStateMachine("VoiceCall");
            instance.start();
        }
        return instance;
    }

    public AHRtcConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    // a common method to send message by it's msg what
    public final void sendMessageById(int what) {
        this.sendMessage(obtainMessage(what));
    }

    /**
     * Called on both routes into InCallState: the other side joining while this side rings them,
     * and a successful join for the callee role. The countdown length is RtcManager's timeout, and
     * the new timer replaces the field that finishCall later cancels.
     */
    private void startCountdownTimer() {
        countDownTimer = new RtcCallTimer(RtcManager.getInstance().getTimeoutMillis(), 1000);
        countDownTimer.start();
    }

    /**
     * stage comes from arg1 of message 141. A value equal to callStateActive plays
     * rtc_five_minutes_left_tip.mp3, callStateRinging plays rtc_two_minutes_left_tip.mp3, and any
     * other value plays nothing.
     */
    private void playExpiryPrompt(int stage) {
        if (stage == RtcConstants.callStateActive) {
            soundPlayer.playAudio(engine, "rtc_five_minutes_left_tip.mp3", 1, true);
        } else if (stage == RtcConstants.callStateRinging) {
            soundPlayer.playAudio(engine, "rtc_two_minutes_left_tip.mp3", 1, true);
        }
    }

    // stops the call timer and moves to the finishing state
    private void finishCall(String action) {
        TextUtils.isEmpty(action);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.transitionTo(goingToFinishState);
    }

    // posts the finish state and asks the machine to finish the voice call
    private void handleFinishVoiceCall() {
        // Runs when message 120 fires in GoingToFinishPageState. Neither that state nor
        // LeftRoomState handles 122, so the message rises to DefaultState, which resets the
        // manager and returns to IdleState.
        LogFacade.warn("BrireTecRtcSm", "handleGoingToFinishVoiceCall ");
        RtcEventPoster.postVoiceState(5);
        this.sendMessage(122);
    }

    /**
     * Asks the engine to start a conference for the stored user and callees; RoomCreatingState
     * then waits for message 2 (success) or 3 (failure).
     */
    private void createRoom(AHRtcConferenceInfo conferenceInfo) {
        LogFacade.warn("BrireTecRtcSm", "startToCreateRoom ");
        engine.startConference(conferenceInfo.getUserInfo(), conferenceInfo.getCallees());
    }

    /**
     * With no conferenceInfo it only logs, so nothing is refused or closed, and the callers still
     * go on to finishCall. resultCode goes to both the refusal and endRoomSession: for example,
     * 103 when this side declines while ringing, and 2 when hanging up while still ringing the
     * other side.
     */
    private void rejectCall(int resultCode) {
        // refuses the conference and then closes the room session
        if (conferenceInfo != null) {
            engine.refuseConference(conferenceInfo.getUserInfo(), conferenceInfo.getRoomId(), resultCode);
            endRoomSession(resultCode);
        } else {
            LogFacade.error("BrireTecRtcSm", "Invalid conference info to reject!!!");
        }
    }

    /**
     * A handsFreeFlag of 1 turns the speaker on; any other value, including 0, turns it off.
     */
    private void initSpeakerState() {
        int handFreeState = RtcIntHolderProvider.getHolder().handsFreeFlag;
        LogFacade.warn("BrireTecRtcSm", "initSpeakerState handFreeStatus: " + handFreeState);
        if (handFreeState == 1) {
            engine.setSpeakerOn(true);
        } else {
            engine.setSpeakerOn(false);
        }
    }

    /**
     * Leaves and then closes the conference with the same code; callers choose the code by
     * situation and, where it matters, by role.
     */
    private void endRoomSession(int code) {
        engine.leaveConference(code);
        engine.closeConference(code);
    }

    /**
     * Posts voice state 21, closes the session with a reason that depends on role and finishes the
     * call. The two role codes differ by 100 (4 versus 104), the same split used for
     * other-side-leaves (5/105) and time expiry (6/106).
     */
    private void hangUpCall() {
        LogFacade.warn("BrireTecRtcSm", "JoinedRoomState  REJECT_CALL HANG_UP_CALL START_TO_LEAVE_ROOM");
        RtcEventPoster.postVoiceState(21);
        int reasonCode = 0;
        if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
            // doctor active hang up
            reasonCode = 4;
        } else {
            // patient active hang up
            reasonCode = 104;
        }
        endRoomSession(reasonCode);
        finishCall("已挂断电话");
    }

    /**
     * Maps a warning code from arg1 of message 160 to a text and posts it through
     * postNetworkDescription. Codes 402, 403 and any unlisted code post nothing, while 302, 203
     * and 204 post an empty text. For example, result 201 posts the local-network-disconnected
     * text, and 999 reaches default, logs and posts nothing.
     */
    private void handleNetworkWarning(int result) {
        LogFacade.error("BrireTecRtcSm", "handleWarning result: " + result);
        boolean needRemind = true;
        String action = "无法启用麦克风，请检查权限设置";
        switch (result) {
            case 301:
                action = "对方网络不稳定，已掉线";
                break;
            case 302:
                action = "";
                break;
            case 402:
            case 403:
                needRemind = false;
                break;
            case 201:
                action = "本地网络已断开，请检查网络";
                break;
            case 202:
                action = "本地网络较差，请检查网络";
                break;
            case 203:
            case 204:
                action = "";
                break;
            default:
                LogFacade.error("BrireTecRtcSm", "系统异常，请检查网络或者手机设置: handleWarning result: "+result);
                action = null;
                needRemind = false;
        }
        if (needRemind) {
            // 通知用户网络不稳定
            RtcEventPoster.postNetworkDescription(action);
        }
    }

    /**
     * Entered from IdleState on message 140 after RtcManager.startCall(). Message 143 creates the
     * room, while 144 (fetch failed) and 142 (order ended) finish with their own voice states, 17
     * and 22, instead of DefaultState's generic 20. No timeout is scheduled here.
     */
    class FetchingCalleeInfoState extends State {
        // checks whether the call is limited before creating the room

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "FetchingCalleeInfoState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 143:
                    LogFacade.warn("BrireTecRtcSm", "FetchingCalleeInfoState CALL_IS_NOT_LIMITED");
                    // conferenceInfo comes from message 121; without it the machine only logs and
                    // stays in this state.
                    if (conferenceInfo != null) {
                        createRoom(conferenceInfo);
                        transitionTo(roomCreatingState);
                    } else {
                        LogFacade.error("BrireTecRtcSm", "FetchingCalleeInfoState Invalid conference info to create room!!!");
                    }
                    break;
                case 144:
                    LogFacade.warn("BrireTecRtcSm", "FetchingCalleeInfoState CALL_LIMITED_FETCH_FAILED");
                    RtcEventPoster.postVoiceState(17);
                    finishCall("获取订单信息状态失败："+ msg.obj);
                    break;
                case 142:
                    RtcEventPoster.postVoiceState(22);
                    finishCall("订单已经结束，不能再给患者打电话了");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "FetchingCalleeInfoState exit");
        }
    }

    /**
     * Grouping parent of RoomCreatedState and GottenRoomInfoState; it handles nothing and passes
     * every message up to DefaultState.
     */
    class InitializedRoomState extends State {

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "InitializedRoomState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            LogFacade.warn("BrireTecRtcSm", "InitializingRoomState msg.what: " + msg.what);
            return false;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "InitializedRoomState exit");
        }
    }

    /**
     * Grouping parent of the room creating, room info and callee info states; it only logs and
     * passes every message up to DefaultState.
     */
    class InitializingRoomState extends State {

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "InitializingRoomState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            LogFacade.warn("BrireTecRtcSm", "InitializingRoomState msg.what: " + msg.what);
            return false;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "InitializingRoomState exit");
        }
    }

    /**
     * Waits after createRoom: 2 moves on to RoomCreatedState, and 3 posts voice state 15 and
     * finishes. No timeout is set, so the machine stays here until one of these codes, or a code
     * handled higher up, arrives.
     */
    class RoomCreatingState extends State {
        // state of creating room is creating

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "RoomCreatingState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    LogFacade.warn("BrireTecRtcSm", " RoomCreatingState CREATE_ROOM_SUCCESSFULLY");
                    transitionTo(roomCreatedState);
                    break;
                case 3:
                    LogFacade.warn("BrireTecRtcSm", " RoomCreatingState CREATE_ROOM_FAILED");
                    RtcEventPoster.postVoiceState(15);
                    finishCall("创建房间失败");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "RoomCreatingState exit");
        }
    }

    /**
     * Holds the created room until 61 arrives, then moves to JoiningRoomState; every other code
     * rises to its parents.
     */
    class RoomCreatedState extends State {
        // state of creating room is had been created

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "RoomCreatedState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 61:
                    LogFacade.warn("BrireTecRtcSm", "RoomCreatedState START_TO_JOIN_ROOM");
                    transitionTo(joiningRoomState);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "RoomCreatedState exit");
        }
    }

    class GettingRoomInfoState extends State {
        // waits for the room info, the fetch fails after 60s

        @Override
        public void enter() {
            // The timeout 23 is posted on entry and removed in exit, so a late 23 cannot reach a
            // later state and trigger DefaultState's abnormal finish.
            sendMessageDelayed(23, 60 * 1000);
            LogFacade.warn("BrireTecRtcSm", "GettingRoomInfoState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    LogFacade.warn("BrireTecRtcSm", "GettingRoomInfoState GET_ROOM_INFO_SUCCESSFULLY");
                    // msg.obj is the RtcActionInfo queued by IdleState on message 21; when
                    // activityOpened is set, the role and user fields are overwritten before
                    // conversion.
                    RtcActionInfo actionInfo = (RtcActionInfo)msg.obj;
                    if (RtcConstants.activityOpened) {
                        actionInfo.role = "patient";
                        actionInfo.userName = "sadf";
                        actionInfo.userId = "adfadf";
                    }
                    // A null actionInfo leaves conferenceInfo as set by message 121.
                    if (actionInfo != null) {
                        conferenceInfo = actionInfo.convert2ConfInfo();
                    }
                    // 69 is queued before the transition, and the transition is done before the
                    // next message is processed, so GottenRoomInfoState receives it.
                    sendMessageById(69);
                    transitionTo(gottenRoomInfoState);
                    break;
                case 23:
                    LogFacade.warn("BrireTecRtcSm", "GettingRoomInfoState GET_ROOM_INFO_FAILED");
                    RtcEventPoster.postVoiceState(16);
                    // JUST FINISH THE CALL
                    finishCall("获取房间信息失败");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            removeMessages(23);
            LogFacade.warn("BrireTecRtcSm", "GettingRoomInfoState exit");
        }
    }

    /**
     * Reached two ways: from GettingRoomInfoState, where 69 schedules 64 one second later, or from
     * IdleState's message 24, where 64 is already queued. In both cases 64 moves the machine to
     * RingingSelfState.
     */
    class GottenRoomInfoState extends State {
        // GottenRoomInfoState
        // as room info ready would kick off to the state machine
        // gettingRoomInfoState would translate to GottenRoomInfoState

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "GottenRoomInfoState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 64:
                    LogFacade.warn("BrireTecRtcSm", "GottenRoomInfoState RINGING");
                    transitionTo(ringingSelfState);
                    break;
                case 69:
                    LogFacade.warn("BrireTecRtcSm", "GottenRoomInfoState DOCTOR_ACCEPT_CONSULT_LINGER");
                    sendMessageDelayed(64, 1000);
                    break;
                // Closes the session with code 102 and posts voice state 12, the same as
                // RingingSelfState does for 105.
                case 105:
                    endRoomSession(102);
                    RtcEventPoster.postVoiceState(12);
                    finishCall("医生点击了挂断");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            // Dropping a pending delayed 64 means that leaving through 105 cannot later push a 64
            // into a state that doesn't handle it.
            removeMessages(64);
            LogFacade.warn("BrireTecRtcSm", "GottenRoomInfoState exit");
        }
    }

    /**
     * Parent of JoiningRoomState and RingingSelfState. RingingSelfState handles 105 itself, so
     * this branch serves JoiningRoomState: it posts voice state 20 and finishes without calling
     * endRoomSession.
     */
    class ConversationCreatingState extends State {
        // parent of the states that create the conversation

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "ConversationCreatingState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            LogFacade.warn("BrireTecRtcSm", "ConversationCreatingState Default msg what: " + msg.what);
            switch (msg.what) {
                case 105:
                    // the other side left the room
                    RtcEventPoster.postVoiceState(20);
                    finishCall("对方离开了房间");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "ConversationCreatingState exit");
        }
    }

    /**
     * Entered from RoomCreatedState or RingingSelfState on 61, and from RingingSelfState after
     * answering with 103.
     */
    class JoiningRoomState extends State {
        // state is this side is joining the room

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "JoiningRoomState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // After the invite succeeds, the caller side moves to ringing the other side.
                case 70:
                    LogFacade.warn("BrireTecRtcSm", "JoiningRoomState INVITE_OTHER_TO_JOIN_ROOM_SUCCESS");
                    // just tell the common side invite callee success
                    EventBus.getDefault().post(new AliHRtcVoiceStateEvent(1));
                    transitionTo(ringingOthersState);
                    break;
                case 71:
                // 71 and 63 both end the session with code 7. 63 is also on DefaultState's list,
                // but here it is consumed with its own voice state 14.
                case 63:
                    endRoomSession(7);
                    // just finish call page
                    LogFacade.warn("BrireTecRtcSm", "JoiningRoomState JOIN_ROOM_FAILED");
                    RtcEventPoster.postVoiceState(14);
                    finishCall("加入房间失败");
                    break;
                case 62:
                    LogFacade.warn("BrireTecRtcSm", "JoiningRoomState JOIN_ROOM_SUCCESSFULLY");
                    // Only the role equal to callStateIdle moves to InCallState on a successful
                    // join. For any other role the message is consumed and the machine stays here
                    // until 70 or another handled code arrives.
                    if (RtcManager.getInstance().getRole() == RtcConstants.callStateIdle) {
                        EventBus.getDefault().post(new AliHRtcVoiceStateEvent(3));
                        startCountdownTimer();
                        transitionTo(inCallState);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "JoiningRoomState exit");
        }
    }

    class RingingSelfState extends State {
        // state is ringing on this side, waiting to answer or reject

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "RingingSelfState enter");
            // The 60-second timeout 68 is removed in exit, so answering, rejecting or the other
            // side leaving each cancel it.
            sendMessageDelayed(68, 60 * 1000);
            soundPlayer.playAudio(engine, "rtc_ring_self.mp3", -1, false);
            EventBus.getDefault().post(new AliHRtcVoiceStateEvent(2));
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // 61 moves to joining without calling engine.joinConference, unlike answering with
                // 103 below.
                case 61:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState START_TO_JOIN_ROOM");
                    transitionTo(joiningRoomState);
                    break;
                case 102:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState REJECT_CALL");
                    RtcTracker.trackCallEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status",
                            "Patient_Reject_Call", "refuse_calling");
                    // Declines with result code 103; rejectCall also closes the session when
                    // conferenceInfo is present.
                    rejectCall(103);
                    RtcEventPoster.postVoiceState(12);
                    finishCall("拒接了");
                    break;
                case 68:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState RINGING_SELF_TIME_OUT");
                    RtcEventPoster.postVoiceState(7);
                    RtcTracker.trackCallEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Ring_Timeout", null);
                    finishCall("患者端振铃超时");
                    break;
                case 105:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState OTHER_LEAVE_ROOM");
                    endRoomSession(102);
                    RtcEventPoster.postVoiceState(12);
                    finishCall("医生点击了挂断");
                    break;
                case 103:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState ANSWER_CALL");
                    RtcTracker.trackMonitorLog("answer_calling", null);

                    // Answering needs conferenceInfo for the user and room id; without it the call
                    // is finished instead of joined.
                    if (conferenceInfo != null) {
                        engine.joinConference(conferenceInfo.getUserInfo(), conferenceInfo.getRoomId());
                        transitionTo(joiningRoomState);
                    } else {
                        LogFacade.error("BrireTecRtcSm", "Invalid conference info to answer!!!");
                        // just finish call page
                        finishCall("接听时，房间信息异常");
                    }
                    break;
                // 161 only records a tracking event; the state does not change.
                case 161:
                    LogFacade.warn("BrireTecRtcSm", "RingingSelfState SHOW_FLOATING_REQUEST_MSG");
                    RtcTracker.trackCallEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Ringing", "consultation_ring_start");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            // stop play ringing
            LogFacade.warn("BrireTecRtcSm", "RingingSelfState exit");
            // Stopping the accompaniment audio here ends the ring on every way out of this state.
            engine.stopAccompanyAudio();
            removeMessages(68);
            RtcTracker.trackMonitorLog("consultation_ring_end", null);
        }
    }

    class RingingOthersState extends State {
        // state is ringing the others, you call others

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "RingingOthersState enter");
            soundPlayer.playAudio(engine, "rtc_ring_other.mp3", -1, false);
            // The ring starts and a 60-second timeout 65 is armed; exit removes 65 and stops the
            // audio, so any transition out silences the ring.
            sendMessageDelayed(65, 60 * 1000);
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 67:
                    // 房间里其他人加入了
                    // 启动通话记时器
                    LogFacade.warn("BrireTecRtcSm", "RingingOthersState  OTHER_JOINED_ROOM");
                    // The ring is stopped and the countdown started before the machine enters
                    // InCallState.
                    engine.stopAccompanyAudio();
                    startCountdownTimer();
                    transitionTo(inCallState);
                    break;
                case 105:
                    LogFacade.warn("BrireTecRtcSm", "RingingOthersState OTHER_LEAVE_ROOM");
                    endRoomSession(102);
                    // patient leave room
                    RtcEventPoster.postVoiceState(12);
                    finishCall("患者拒绝接听");
                    break;
                case 65:
                    RtcTracker.trackCallEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Ring_Timeout", null);
                    LogFacade.warn("BrireTecRtcSm", "RingingOthersState RINGING_OTHER_TIME_OUT");

                    // On timeout the session closes with code 1 and voice state 13 is posted.
                    endRoomSession(1);
                    RtcEventPoster.postVoiceState(13);
                    finishCall("呼叫对方超时");
                    break;
                case 161:
                    LogFacade.warn("BrireTecRtcSm", "RingingOthersState SHOW_FLOATING_REQUEST_MSG");
                    RtcTracker.trackCallEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Ringing", "start_calling");
                    break;
                // Handled here before it can reach JoinedRoomState, so hanging up while still
                // ringing refuses the conference with code 2 instead of leaving with a role-based
                // code.
                case 104:
                    LogFacade.warn("BrireTecRtcSm", "RingingOthersState HANG_UP_CALL");
                    RtcTracker.trackCallEvent("hangup", "Page_Voice_Calls_Hang_Up", "Ringing_Doctor_Hangup", "hangup_callling");
                    rejectCall(2);
                    // doc hang up call
                    RtcEventPoster.postVoiceState(23);
                    finishCall("医生已挂断电话");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            removeMessages(65);
            LogFacade.warn("BrireTecRtcSm", "RingingOthersState exit");
            engine.stopAccompanyAudio();
        }
    }

    /**
     * Parent of RingingOthersState and InCallState and home of their shared hang-up and
     * other-side-leaves handling. RingingOthersState overrides 104 and 105, so for those codes
     * these branches serve InCallState.
     */
    class JoinedRoomState extends State {
        // parent of the states after this side joined the room

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "JoinedRoomState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            LogFacade.warn("BrireTecRtcSm", "JoinedRoomState processMessage msg.what：" +msg.what);
            switch (msg.what) {
                // 81, 82 and 102 hang up without tracking; 104 also hangs up and then records a
                // tracking event chosen by role.
                case 81:
                case 82:
                case 102:
                    hangUpCall();
                    break;
                case 104:
                    hangUpCall();

                    int role = RtcManager.getInstance().getRole();
                    if (role == RtcConstants.callStateUnset) {
                        RtcTracker.trackCallEvent("hangup", "Page_Voice_Calls_Hang_Up", "Both_In_Call_Doctor_Hangup", "hangup_callling");
                    } else {
                        RtcTracker.trackCallEvent("hangup", "Page_Voice_Calls_Hang_Up", "Both_In_Call_Patient_Hangup", "hangup_callling");
                    }
                    break;
                case 105:
                    LogFacade.warn("BrireTecRtcSm", "JoinedRoomState  OTHER_LEAVE_ROOM");
                    RtcEventPoster.postVoiceState(20);
                    int reasonCode;
                    // The reason codes follow the same role split as hangUpCall: 5 versus 105.
                    if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
                        reasonCode = 5;
                    } else {
                        reasonCode = 105;
                    }
                    endRoomSession(reasonCode);
                    finishCall("对方离开了房间");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "JoinedRoomState exit");
        }
    }

    public class InCallState extends State {
        // state is both sides are in the call

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "InCallState enter");

            // Entry only records tracking; the profile name is logged, not applied to the engine
            // here.
            Map<String, String> data = new HashMap<>();
            data.put("profile", "BasicQuality");
            RtcTracker.trackMonitorLog("audio_profile_changed", data);
            RtcTracker.trackCallEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Both_In_Call", "enter_meeting");
        }

        @Override
        public boolean processMessage(Message msg) {

            switch (msg.what) {
                // arg1 carries the stage that playExpiryPrompt uses to pick the prompt.
                case 141:
                    LogFacade.warn("BrireTecRtcSm", "InCallState  CALL_WILL_EXPIRED_PROMPT msg.arg1:" + msg.arg1);
                    playExpiryPrompt(msg.arg1);
                    break;
                // Ends the call for time: voice state 4 and a timer description event with 4 go
                // out, then the session closes with 6 or 106 by role.
                case 123:
                    RtcTracker.trackCallEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Chat_Overtime", null);

                    LogFacade.warn("BrireTecRtcSm", "InCallState  CALL_TIME_EXPIRED");
                    RtcEventPoster.postVoiceState(4);
                    BrireTecRtcTimerDescEvent event = new BrireTecRtcTimerDescEvent(4);
                    EventBus.getDefault().post(event);

                    // FINISH CALL
                    int reasonCode;
                    if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
                        reasonCode = 6;
                    } else {
                        reasonCode = 106;
                    }
                    endRoomSession(reasonCode);
                    LogFacade.warn("BrireTecRtcSm", "InCallState  CALL_TIME_EXPIRED");
                    finishCall("医生已挂断电话");
                    break;
                case 161:
                    LogFacade.warn("BrireTecRtcSm", "InCallState  SHOW_FLOATING_REQUEST_MSG");
                    RtcTracker.trackCallEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Both_In_Call", null);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "InCallState exit");
        }
    }

    /**
     * Parent of GoingToFinishPageState and IdleState. It consumes nothing, so in those states any
     * unhandled code goes straight to DefaultState.
     */
    class LeftRoomState extends State {

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "LeftRoomState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
            }
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "LeftRoomState exit");
        }
    }

    public class IdleState extends State {
        // 闲置态或者说是初始态

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "IdleState enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // 1 creates the room at once, skipping the limit check that 140 runs through
                // FetchingCalleeInfoState.
                case 1:
                    LogFacade.warn("BrireTecRtcSm", "IdleState START_TO_CREATE_ROOM");
                    RtcEventPoster.postCalleeInfo(0);

                    if (conferenceInfo != null) {
                        createRoom(conferenceInfo);
                        transitionTo(roomCreatingState);
                    } else {
                        LogFacade.error("BrireTecRtcSm", "IdleState Invalid conference info to create room!!!");
                    }
                    break;
                // 22, carrying the manager's action info, is queued before the transition, so
                // GettingRoomInfoState receives it. With no action info, only that state's
                // 60-second timeout ends the wait.
                case 21:
                    RtcEventPoster.postCalleeInfo(0);
                    LogFacade.warn("BrireTecRtcSm", "IdleState START_TO_GET_ROOM_INFO");
                    RtcActionInfo actionInfo = RtcManager.getInstance().getActionInfo();
                    if (actionInfo != null) {
                        Message roomInfoMessage = VoiceCallStateMachine.getInstance().obtainMessage(22);
                        roomInfoMessage.obj = actionInfo;
                        sendMessage(roomInfoMessage);
                    }
                    transitionTo(gettingRoomInfoState);
                    break;
                // 24 skips the room info fetch: it joins the channel and queues 64 so that
                // GottenRoomInfoState moves to ringing right away.
                case 24:
                    RtcManager.getInstance().joinChannel();
                    LogFacade.warn("BrireTecRtcSm", "IdleState GET_ROOM_INFO_BUT_HAS_NO_CALLEE_INFO");
                    RtcEventPoster.postCalleeInfo(1);
                    sendMessage(instance.obtainMessage(64));
                    transitionTo(gottenRoomInfoState);
                    break;
                // 140 starts the call through RtcManager and then waits in FetchingCalleeInfoState
                // for 143, 144 or 142.
                case 140:
                    RtcEventPoster.postCalleeInfo(0);
                    LogFacade.warn("BrireTecRtcSm", "IdleState GET_IS_CALL_LIMITED_INFO");
                    RtcManager.getInstance().startCall();
                    transitionTo(fetchingCalleeInfoState);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            LogFacade.warn("BrireTecRtcSm", "IdleState exit");
        }
    }

    /**
     * Last stop of a finished call: on entry it arms 120 for two seconds, and
     * handleFinishVoiceCall then sends 122, which DefaultState turns into a reset and a return to
     * IdleState.
     */
    public class GoingToFinishPageState extends State {
        // 当通话挂断或者结束后的处理状态

        @Override
        public void enter() {
            LogFacade.warn("BrireTecRtcSm", "GoingToFinishPageState enter");
            // 2 秒钟等待
            sendMessageDelayed(120, 2000);
        }

        @Override
        public boolean processMessage(Message msg) {
            // 82 and 83 are consumed here, so once finishing, a leave result does not reach
            // DefaultState's abnormal-end list and call finishCall again.
            switch (msg.what) {
                case 120:
                    handleFinishVoiceCall();
                    break;
                // 离开房间成功
                case 82:
                    LogFacade.warn("BrireTecRtcSm", "GoingToFinishPageState  LEFT_ROOM_SUCCESSFULLY");
                    break;
                case 83:
                    LogFacade.warn("BrireTecRtcSm", "GoingToFinishPageState LEFT_ROOM_FAILED");
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            // Removing 120 on exit means a finish timer armed here never fires in another state.
            removeMessages(120);
            LogFacade.warn("BrireTecRtcSm", "GoingToFinishPageState exit");
        }
    }

    /**
     * Root of the tree: it receives every message that no child state consumed.
     */
    class DefaultState extends State {
        // DefaultState 需要监听和处理的改变：
        // 1.语音开始前的初始信息；
        // 2.语音结束的返回态；

        @Override
        public boolean processMessage(Message msg) {
            LogFacade.warn("BrireTecRtcSm", " DefaultState msg.what:" + msg.what);
            switch (msg.what) {
                // 121 prepares a call without changing state. It starts RtcManager, applies the
                // hands-free flag and replaces conferenceInfo with msg.obj, which must be an
                // AHRtcConferenceInfo or null for the cast to succeed. Because no child handles
                // 121, it overwrites the stored info in any state.
                case 121:
                    LogFacade.warn("BrireTecRtcSm", " DefaultState VOICE_CALL_INIT");
                    RtcManager.getInstance().start();
                    initSpeakerState();
                    conferenceInfo = (AHRtcConferenceInfo) msg.obj;
                    if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
                        RtcEventPoster.postVoiceState(10);
                    } else {
                        RtcEventPoster.postVoiceState(11);
                        // Callee info 0 is posted here only for the role other than
                        // callStateUnset, and only when the manager reports it is active.
                        if (RtcManager.getInstance().isActive()) {
                            RtcEventPoster.postCalleeInfo(0);
                        }
                    }
                    break;
                case 100:
                    LogFacade.warn("BrireTecRtcSm", "DefaultState  MUTE_CALL");
                    break;
                case 101:
                    LogFacade.warn("BrireTecRtcSm", "DefaultState  HAND_FREE_CALL");
                    break;
                // These failure and leave codes reach the root only when the current state did not
                // handle them, so the call is finished with the generic voice state 20. For
                // example, a 3 arriving in InCallState passes through JoinedRoomState and lands
                // here.
                case 3:
                case 23:
                case 63:
                case 142:
                case 82:
                case 83:
                case 102:
                case 123:
                case 144:
                    // 不是正常挂断结束
                    LogFacade.warn("BrireTecRtcSm", " DefaultState final call msg.what:" + msg.what);
                    RtcEventPoster.postVoiceState(20);
                    finishCall("状态异常，DefaultState 处理了挂断电话");
                    break;
                case 160:
                    LogFacade.warn("BrireTecRtcSm", " DefaultState CALL_NETWORK_WARNING_MSG");
                    handleNetworkWarning(msg.arg1);
                    break;
                // End of the finishing path: RtcManager is reset, the floating view is
                // unregistered and the machine returns to IdleState, ready for the next 121.
                case 122:
                    LogFacade.warn("BrireTecRtcSm", " DefaultState VOICE_CALL_FINISHED");
                    RtcManager.getInstance().reset();
                    FloatingWindowManager.getInstance();
                    FloatingViewManager.getInstance().unregister();
                    transitionTo(idleState);
                    break;
                // 145 and 146 only relay the result of the doctor info fetch, as callee info 3 or
                // 4.
                case 145:
                    LogFacade.warn("BrireTecRtcSm", " DefaultState FETCH_DOCTOR_SIMPLE_INFO_SUCCESS");
                    RtcEventPoster.postCalleeInfo(3);
                    break;
                case 146:
                    LogFacade.warn("BrireTecRtcSm", " DefaultState FETCH_DOCTOR_SIMPLE_INFO_FAILED");
                    RtcEventPoster.postCalleeInfo(4);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
}
