/*
 * Runs one voice call, for either the doctor or the patient role, as a hierarchical state machine
 * on the main looper. It moves from idle, through creating a room or looking up an existing one,
 * then ringing, joining and talking, and ends in a short wait before the finish page.
 * mOutEventListener turns engine callbacks into numeric codes handed to BrireTecRtcUtils.sendMsg;
 * warnings instead go straight to the singleton as code 160. The states match these codes in
 * processMessage, and a code a state returns false for is tried on its parent, up to DefaultState.
 * Codes 1 and 143 need mConferenceInfo, which only code 121 or a room lookup result (22) sets.
 * Every ending path goes through transferToGoingToFinishPageState; code 122 later tears the call
 * down and returns to IdleState.
 */
package com.briretec.rtc.rtcstate;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.rtc.BrireTecRtcManager;
import com.briretec.rtc.base.floatingwidow.FloatingWindowManager;
import com.briretec.rtc.base.state.State;
import com.briretec.rtc.base.state.StateMachine;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.common.BrireTecRtcUtils;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcConfigManager;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.engine.RtcEngineListener;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.floatingview.BrireTecRtcVoiceFloatingViewManager;
import com.briretec.rtc.timer.BrireTecVoiceTimer;
import com.briretec.rtc.utils.RtcAudioPlaybackHelper;
import com.briretec.rtc.utils.RtcUtHelper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

public class BrireTecRtcVoiceStateMachine extends StateMachine {
    /**
     * Checked at the top of every method in this class: when it is non-null, the call and its
     * arguments go to ipc$dispatch under a signature string and the rest of the body is skipped,
     * so none of the logic described below runs.
     */
    public static transient IpChange $ipChange;
    /**
     * Lazily built by getRtcStateMachine; the listener's warning path and IdleState's code 21 post
     * to this instance directly, so those paths assume it has been created.
     */
    private static BrireTecRtcVoiceStateMachine brireTecRtcSm = null;
    public static final String TAG = "BrireTecRtcSm";
    /**
     * Created in initRtc, which starts loading the four sound assets; the ringing states and the
     * time-left prompts play through it via mRtcEngine.
     */
    private RtcAudioPlaybackHelper mAudioHelper;
    /**
     * One instance per state, built in the constructor and linked into a parent tree by addState;
     * only mDefaultState is created at field initialisation.
     */
    private State mConversationCreatingState;
    private State mDefaultState = new DefaultState();
    /**
     * Shared call data: stored by DefaultState on code 121 or by GettingRoomInfoState from a
     * lookup result, read when creating, answering or refusing a room, and its roomId is filled by
     * the listener after a join when empty.
     */
    private AHRtcConferenceInfo mConferenceInfo;
    private State mFetchingCalleeInfoState;
    private State mGettingRoomInfoState;
    private State mGoingToFinishPageState;
    private State mGottenRoomInfoState;
    private State mInCallState;
    private State mInitializedRoomState;
    private State mInitializingRoomState;
    private State mJoinedRoomState;
    private State mJoiningRoomState;
    private State mLeftRoomState;
    private State mIdleState;
    private State mRingingOthersState;
    private State mRingingSelfState;
    private State mRoomCreatedState;
    private State mRoomCreatingState;
    /**
     * Engine singleton obtained in initRtc; every conference action (start, join, refuse, leave,
     * close, speaker, accompany audio) goes through it.
     */
    private AHRtcEngine mRtcEngine;
    /**
     * Countdown for a connected call: created by startTimer when the call connects, cancelled and
     * set to null in transferToGoingToFinishPageState, and null at other times.
     */
    private BrireTecVoiceTimer voiceTimer;

    /**
     * RTC 引擎状态回调，转成状态机消息
     */
    private RtcEngineListener mOutEventListener = new RtcEngineListener() {
        // Separate hook field for the listener object, checked the same way as the outer class's
        // one.
        public static transient IpChange $ipChange;

        // The engine reports a state number, a result code where 0 means success, and an optional
        // object; each state/result pair becomes one or two codes for the machine, and unlisted
        // states are dropped.
        @Override
        public void onStateChanged(int state, int code, Object obj) {
            AHRtcConferenceInfo conferenceInfo;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch(
                        "onStateChange.(IILjava/lang/Object;)V", new Object[]{this, new Integer(state), new Integer(code), obj});
                return;
            }

            switch (state) {
                case 1:
                    if (code != 0) {
                        BrireTecRtcUtils.sendMsg(3);
                        return;
                    }
                    // Success sends 2 before 61. RoomCreatingState moves to RoomCreatedState on 2,
                    // and only RoomCreatedState handles 61 (by moving to JoiningRoomState).
                    // Delivered the other way round, 61 would pass from RoomCreatingState up to
                    // InitializingRoomState and DefaultState, and neither handles it.
                    BrireTecRtcUtils.sendMsg(2);
                    BrireTecRtcUtils.sendMsg(61);
                    return;
                case 2:
                    if (code != 0) {
                        BrireTecRtcUtils.sendMsg(63);
                        return;
                    }
                    // The object carries the room id as a String. It is copied only when
                    // mConferenceInfo has no roomId yet, so an id already known from a room lookup
                    // is kept. This branch assumes mConferenceInfo is set; a non-null obj with a
                    // null mConferenceInfo would throw NullPointerException.
                    if (obj != null) {
                        conferenceInfo = mConferenceInfo;
                        if (TextUtils.isEmpty(conferenceInfo.getRoomId())) {
                            conferenceInfo.setRoomId((String) obj);
                        }
                    }
                    // Code 62 is what JoiningRoomState treats as a successful join; 63 ends the
                    // call through JoiningRoomState, or through DefaultState when another state is
                    // active.
                    BrireTecRtcUtils.sendMsg(62);
                    return;
                case 4:
                    // 70 moves a waiting JoiningRoomState to RingingOthersState; 71 is handled
                    // like a failed join (leave with reason 7, event 14).
                    if (code != 0) {
                        BrireTecRtcUtils.sendMsg(71);
                        return;
                    } else {
                        BrireTecRtcUtils.sendMsg(70);
                        return;
                    }
                case 5:
                    // 82 and 83 are absorbed by GoingToFinishPageState after a hang-up. In
                    // JoinedRoomState, 82 itself triggers hangUpCall, and in DefaultState both
                    // codes end the call.
                    if (code == 0) {
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "onRemoteStateChange LEFT_ROOM_SUCCESSFULLY");
                        BrireTecRtcUtils.sendMsg(82);
                        return;
                    } else {
                        BrireTecRtcUtils.sendMsg(83);
                        return;
                    }
                // Warnings skip sendMsg. They are posted to the singleton with what 160 and the
                // engine code in arg1, and DefaultState passes that code to handleWarning, so they
                // are handled in whatever state is active.
                case 10:
                    AHLog.Loge(BrireTecRtcVoiceStateMachine.TAG, "Warning, code: " + code);
                    Message obtainMessage = brireTecRtcSm.obtainMessage();
                    obtainMessage.what = 160;
                    obtainMessage.arg1 = code;
                    brireTecRtcSm.sendMessage(obtainMessage);
                    return;
                default:
                    return;
            }
        }

        // Remote-user events: 101 becomes 67, which RingingOthersState treats as the other side
        // joining; 102 and 103 both become 105, so a remote leave and a remote refusal end the
        // call the same way.
        @Override
        public void onRemoteStateChanged(int state, String userId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onRemoteStateChange.(ILjava/lang/String;)V", new Object[]{this, new Integer(state), userId});
                return;
            }

            switch (state) {
                case 101:
                    BrireTecRtcUtils.sendMsg(67);
                    return;
                case 102:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "onRemoteStateChange STATE_ROOM_REMOTE_LEAVE");
                    BrireTecRtcUtils.sendMsg(105);
                    return;
                case 103:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "onRemoteStateChange STATE_ROOM_REMOTE_REFUSE");
                    BrireTecRtcUtils.sendMsg(105);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Returns the shared conference info as it stands, null before code 121 or a room lookup has
     * set it.
     */
    public AHRtcConferenceInfo getAHRtcConferenceInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHRtcConferenceInfo) ipChange.ipc$dispatch("getAHRtcConferenceInfo.()Lcom/briretec/rtc/engine/AHRtcConferenceInfo;", new Object[]{this});
        }

        return mConferenceInfo;
    }

    public BrireTecRtcVoiceStateMachine(String name) {
        // Binding to the main looper means every processMessage, enter and exit below runs on the
        // main thread, one message at a time in queue order, even when the engine calls back from
        // elsewhere.
        super(name, Looper.getMainLooper());
        mJoiningRoomState = new JoiningRoomState();
        mInCallState = new InCallState();
        mIdleState = new IdleState();
        mLeftRoomState = new LeftRoomState();
        mGettingRoomInfoState = new GettingRoomInfoState();
        mInitializingRoomState = new InitializingRoomState();
        mRoomCreatingState = new RoomCreatingState();
        mGottenRoomInfoState = new GottenRoomInfoState();
        mJoinedRoomState = new JoinedRoomState();
        mRingingOthersState = new RingingOthersState();
        mFetchingCalleeInfoState = new FetchingCalleeInfoState();
        mInitializedRoomState = new InitializedRoomState();
        mRoomCreatedState = new RoomCreatedState();
        mConversationCreatingState = new ConversationCreatingState();
        mRingingSelfState = new RingingSelfState();
        mGoingToFinishPageState = new GoingToFinishPageState();
        // initRtc runs before the tree is built and started, so mRtcEngine and mAudioHelper exist
        // before any handler can touch them.
        initRtc();
        // The resulting tree is: DefaultState at the root; under it InitializingRoomState
        // (RoomCreating, GettingRoomInfo, FetchingCalleeInfo), InitializedRoomState (RoomCreated,
        // GottenRoomInfo), ConversationCreatingState (JoiningRoom, RingingSelf), JoinedRoomState
        // (RingingOthers, InCall) and LeftRoomState (GoingToFinishPage, Idle). For example, 105 in
        // JoiningRoomState is unmatched there and handled by ConversationCreatingState.
        addState(this.mDefaultState, null);
        addState(this.mInitializingRoomState, this.mDefaultState);
        addState(this.mRoomCreatingState, this.mInitializingRoomState);
        addState(this.mGettingRoomInfoState, this.mInitializingRoomState);
        addState(this.mFetchingCalleeInfoState, this.mInitializingRoomState);
        addState(this.mInitializedRoomState, this.mDefaultState);
        addState(this.mRoomCreatedState, this.mInitializedRoomState);
        addState(this.mGottenRoomInfoState, this.mInitializedRoomState);
        addState(this.mConversationCreatingState, this.mDefaultState);
        addState(this.mJoiningRoomState, this.mConversationCreatingState);
        addState(this.mRingingSelfState, this.mConversationCreatingState);
        addState(this.mJoinedRoomState, this.mDefaultState);
        addState(this.mRingingOthersState, this.mJoinedRoomState);
        addState(this.mInCallState, this.mJoinedRoomState);
        addState(this.mLeftRoomState, this.mDefaultState);
        addState(this.mGoingToFinishPageState, this.mLeftRoomState);
        addState(this.mIdleState, this.mLeftRoomState);
        // The machine starts in IdleState, which sits under LeftRoomState, and DefaultState's code
        // 122 returns it there after every call.
        setInitialState(this.mIdleState);
        start();
    }

    /**
     * Attaches the engine listener only outside debug mode, so in debug no engine callbacks reach
     * the machine; the sound files are loaded asynchronously here and played later by name through
     * playerAssetFile.
     */
    private void initRtc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initRtc.()V", new Object[]{this});
            return;
        }

        this.mRtcEngine = AHRtcEngine.getInstance(GlobalConfig.getApplication());
        if (!BrireTecRtcCommon.isDebug) {
            this.mRtcEngine.setListener(this.mOutEventListener);
        }
        this.mAudioHelper = new RtcAudioPlaybackHelper();
        this.mAudioHelper.prepareAudioAsync("rtc_ring_self.mp3");
        this.mAudioHelper.prepareAudioAsync("rtc_ring_other.mp3");
        this.mAudioHelper.prepareAudioAsync("rtc_five_minutes_left_tip.mp3");
        this.mAudioHelper.prepareAudioAsync("rtc_two_minutes_left_tip.mp3");
    }

    /**
     * Synchronized so that two first calls racing from different threads still create a single
     * machine, named "VoiceCall".
     */
    public static synchronized BrireTecRtcVoiceStateMachine getRtcStateMachine() {
        BrireTecRtcVoiceStateMachine machine;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            machine = (BrireTecRtcVoiceStateMachine) ipChange.ipc$dispatch("getRtcStateMachine.()Lcom/briretec/rtc/rtcstate/BrireTecRtcVoiceStateMachine;", new Object[0]);
            return machine;
        }

        if (brireTecRtcSm == null) {
            brireTecRtcSm = new BrireTecRtcVoiceStateMachine("VoiceCall");
            brireTecRtcSm.start();
        }

        return brireTecRtcSm;
    }

    /**
     * Root fallback for codes no descendant claims: call setup (121), teardown (122), warnings
     * (160), callee-info results, and a group of failure or hang-up codes that end the call from
     * any state.
     */
    public class DefaultState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState msg.what:" + msg.what);
            int what = msg.what;
            switch (what) {
                // Call setup. It initialises the manager, sets the speaker from config, then
                // stores msg.obj as the conference info, so the sender must pass an
                // AHRtcConferenceInfo or null. The doctor role then gets event 10; any other role
                // gets event 11, plus callee-info event 0 when the manager already holds callee
                // info.
                case 121:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState VOICE_CALL_INIT");
                    BrireTecRtcManager.getInstance().init();
                    // initSpeakerState needs mRtcEngine, which initRtc set in the constructor, so
                    // it is safe to call before the conference info below is stored.
                    BrireTecRtcVoiceStateMachine.this.initSpeakerState();
                    Object obj = msg.obj;
                    BrireTecRtcVoiceStateMachine.this.mConferenceInfo = (AHRtcConferenceInfo) obj;
                    if(BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR){
                        BrireTecRtcUtils.sendEvent(10);
                    }else {
                        BrireTecRtcUtils.sendEvent(11);
                        if(BrireTecRtcManager.getInstance().hasCalleeInfo()){
                            BrireTecRtcUtils.sendCalleeInfoEvent(0);
                        }
                    }
                    return true;
                // Teardown that every call ends with, since finishVoiceCall queues 122. It
                // destroys the manager and the floating view, then returns to IdleState, ready for
                // the next 121.
                case 122:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState VOICE_CALL_FINISHED");
                    BrireTecRtcManager.getInstance().onDestroy();
                    FloatingWindowManager.getInstance();
                    BrireTecRtcVoiceFloatingViewManager.getInstance().onDestroy();
                    BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mIdleState);
                    return true;
                // Handled at the root so that a warning arriving in any state reaches
                // handleWarning with the engine code from arg1.
                case 160:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState CALL_NETWORK_WARNING_MSG");
                    BrireTecRtcVoiceStateMachine.this.handleWarning(msg.arg1);
                    return true;
                // Results of fetchDoctorSimpleInfo (started by IdleState's code 24) map to
                // callee-info events 3 and 4 whichever state is active by then.
                case 145:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState FETCH_DOCTOR_SIMPLE_INFO_SUCCESS");
                    BrireTecRtcUtils.sendCalleeInfoEvent(3);
                    return true;
                case 146:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState FETCH_DOCTOR_SIMPLE_INFO_FAILED");
                    BrireTecRtcUtils.sendCalleeInfoEvent(4);
                    return true;
                // 102 is normally handled by RingingSelfState or JoinedRoomState; reaching the
                // root means neither was active, so the call is ended as an unexpected state with
                // event 20.
                case 102:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState final call msg.what:" + msg.what);
                    BrireTecRtcUtils.sendEvent(20);
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("状态异常，DefaultState 处理了挂断电话");
                    return true;
                // Failure and end codes that the active state did not claim end the call the same
                // way. For example, 63 arriving while in RoomCreatedState falls here, and 123
                // outside InCallState ends the call here without InCallState's leave step.
                case 123:
                case 144:
                case 83:
                case 82:
                case 3:
                case 63:
                case 23:
                case 142:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " DefaultState final call msg.what:" + msg.what);
                    BrireTecRtcUtils.sendEvent(20);
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("状态异常，DefaultState 处理了挂断电话");
                    return true;
                // Mute and hands-free codes are consumed with a log only, so they never go
                // unhandled; this class makes no engine call for them.
                case 100:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "DefaultState  MUTE_CALL");
                    return true;
                case 101:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "DefaultState  HAND_FREE_CALL");
                    return true;
                // Returning false here means no state in the tree handled the code.
                default:
                    return false;
            }
        }
    }

    /**
     * Lets a state defer a bare code: it builds the Message with obtainMessage and calls the
     * inherited deferMessage(Message). Callers use it just before transitionTo so the code is
     * taken up by the state being entered.
     */
    public final void deferMessage(int msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deferMessage.(I)V", new Object[]{this, new Integer(msg)});
            return;
        }

        BrireTecRtcVoiceStateMachine.this.deferMessage(BrireTecRtcVoiceStateMachine.this.obtainMessage(msg));
    }

    /**
     * Waiting state with four entry paths, told apart by the start code: 1 creates a room at once,
     * 21 looks up room info, 140 checks the call limit first, and 24 has room info but no callee
     * info.
     */
    public class IdleState extends State {
        public static transient IpChange $ipChange;

        public boolean processMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("processMessage.(Landroid/os/Message;)Z", new Object[]{this, message});
            }

            switch (message.what) {
                // Direct room creation. Without conference info it only logs and stays idle,
                // returning true so the code does not fall through to the parents.
                case 1:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState START_TO_CREATE_ROOM");
                    BrireTecRtcUtils.sendCalleeInfoEvent(0);
                    AHRtcConferenceInfo conferenceInfo = BrireTecRtcVoiceStateMachine.this.mConferenceInfo;
                    if (conferenceInfo != null) {
                        BrireTecRtcVoiceStateMachine.this.startToCreateRoom(conferenceInfo);
                        BrireTecRtcVoiceStateMachine rtcVoiceStateMachine = BrireTecRtcVoiceStateMachine.this;
                        rtcVoiceStateMachine.transitionTo(rtcVoiceStateMachine.mRoomCreatingState);
                    } else {
                        AHLog.Loge(BrireTecRtcVoiceStateMachine.TAG, "IdleState Invalid conference info to create room!!!");
                    }
                    return true;
                // When the manager already holds room info, it is deferred as code 22 carrying
                // that object, so GettingRoomInfoState treats it as an immediate successful
                // lookup. Otherwise the move still happens, and that state waits for 22 or its
                // 60-second timeout.
                case 21:
                    BrireTecRtcUtils.sendCalleeInfoEvent(0);
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState START_TO_GET_ROOM_INFO");
                    RtcActionInfo rtcActionInfo = BrireTecRtcManager.getInstance().getRtcActionInfo();
                    if (rtcActionInfo != null) {
                        BrireTecRtcVoiceStateMachine rtcStateMachine = BrireTecRtcVoiceStateMachine.getRtcStateMachine();
                        Message obtain = rtcStateMachine.obtainMessage(22);
                        obtain.obj = rtcActionInfo;
                        BrireTecRtcVoiceStateMachine.this.deferMessage(obtain);
                    }
                    BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mGettingRoomInfoState);
                    return true;
                // Asks the manager for the call-limit result; FetchingCalleeInfoState then waits
                // for 143, 144 or 142.
                case 140:
                    BrireTecRtcUtils.sendCalleeInfoEvent(0);
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState GET_IS_CALL_LIMITED_INFO");
                    BrireTecRtcManager.getInstance().getIsCallLimitInfo();
                    BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mFetchingCalleeInfoState);
                    return true;
                // The doctor info fetch answers later with 145 or 146, handled at the root. Code
                // 64 is deferred so GottenRoomInfoState rings at once, skipping the 1-second delay
                // of the 69 path.
                case 24:
                    BrireTecRtcManager.getInstance().fetchDoctorSimpleInfo();
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState GET_ROOM_INFO_BUT_HAS_NO_CALLEE_INFO");
                    BrireTecRtcUtils.sendCalleeInfoEvent(1);
                    BrireTecRtcVoiceStateMachine.this.deferMessage(BrireTecRtcVoiceStateMachine.brireTecRtcSm.obtainMessage(64));
                    BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mGottenRoomInfoState);
                    return true;
                default:
                    return false;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "IdleState exit");
            }
        }
    }

    /**
     * Parent of the three setup states; it handles nothing, only logs and passes every code on to
     * DefaultState.
     */
    public class InitializingRoomState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializingRoomState msg.what: " + msg.what);

            return false;
        }

        @Override
        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializingRoomState enter");
            }
        }

        @Override
        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializingRoomState exit");
            }
        }
    }

    /**
     * Waits for the call-limit result requested by IdleState's code 140, then either creates the
     * room or ends the call.
     */
    public class FetchingCalleeInfoState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            int what = msg.what;
            // 143 starts the same room creation as IdleState's code 1, followed by
            // RoomCreatingState; without conference info it only logs and stays here.
            if (what == 143) {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "FetchingCalleeInfoState CALL_IS_NOT_LIMITED");
                AHRtcConferenceInfo conferenceInfo = BrireTecRtcVoiceStateMachine.this.mConferenceInfo;
                if (conferenceInfo != null) {
                    BrireTecRtcVoiceStateMachine.this.startToCreateRoom(conferenceInfo);
                    BrireTecRtcVoiceStateMachine rtcVoiceStateMachine = BrireTecRtcVoiceStateMachine.this;
                    rtcVoiceStateMachine.transitionTo(rtcVoiceStateMachine.mRoomCreatingState);
                } else {
                    AHLog.Loge(BrireTecRtcVoiceStateMachine.TAG, "FetchingCalleeInfoState Invalid conference info to create room!!!");
                }
                return true;
            } else if (what == 144) {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "FetchingCalleeInfoState CALL_LIMITED_FETCH_FAILED");
                BrireTecRtcUtils.sendEvent(17);
                BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("获取订单信息状态失败：" + msg.obj);
                return true;
            } else if (what != 142) {
                return false;
            } else {
                BrireTecRtcUtils.sendEvent(22);
                BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("订单已经结束，不能再给患者打电话了");
                return true;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "FetchingCalleeInfoState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "FetchingCalleeInfoState exit");
            }
        }
    }

    /**
     * Waits for the room lookup result, with a 60-second limit set in enter.
     */
    public class GettingRoomInfoState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    // msg.obj must be the RtcActionInfo the lookup produced. It is converted into
                    // the shared conference info, then 69 is deferred so GottenRoomInfoState
                    // schedules ringing.
                    case 22:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GettingRoomInfoState GET_ROOM_INFO_SUCCESSFULLY");
                        RtcActionInfo rtcActionInfo = (RtcActionInfo) msg.obj;
                        //测试用
                        if(BrireTecRtcCommon.isDebug){
                            rtcActionInfo.role = "patient";
                            rtcActionInfo.userName = "sadf";
                            rtcActionInfo.userId = "adfadf";
                        }
                        //测试用
                        if (rtcActionInfo != null) {
                            BrireTecRtcVoiceStateMachine.this.mConferenceInfo = rtcActionInfo.convert2ConfInfo();
                        }
                        BrireTecRtcVoiceStateMachine.this.deferMessage(69);
                        BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mGottenRoomInfoState);
                        return true;
                    // Reached on a failed lookup or on the timeout scheduled in enter; both give
                    // event 16 and finish.
                    case 23:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GettingRoomInfoState GET_ROOM_INFO_FAILED");
                        BrireTecRtcUtils.sendEvent(16);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("获取房间信息失败");
                        return true;
                    default:
                        return false;
                }
            }
        }

        /**
         * Paired with exit: for example, if 22 arrives after 5 seconds, exit removes the 23 due at
         * 60 seconds so it cannot hit a later state.
         */
        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
                return;
            }
            // 超时未拿到房间信息则按失败处理
            BrireTecRtcVoiceStateMachine.this.sendMessageDelayed(23, 60000L);
            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GettingRoomInfoState enter");
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                BrireTecRtcVoiceStateMachine.this.removeMessages(23);
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GettingRoomInfoState exit");
            }
        }
    }

    private void startTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startTimer.()V", new Object[]{this});
            return;
        }
        voiceTimer = new BrireTecVoiceTimer(BrireTecRtcManager.getInstance().getTimerMillisInFuture(), 1000L);
        voiceTimer.start();
    }

    /**
     * Holds the looked-up room before ringing; 69 arms ringing after a delay, 64 starts it, and
     * 105 ends the call.
     */
    public class GottenRoomInfoState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    // The other side left before ringing began: leave and close with reason 102,
                    // event 12, finish.
                    case 105:
                        BrireTecRtcVoiceStateMachine.this.leaveConference(102);
                        BrireTecRtcUtils.sendEvent(12);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("医生点击了挂断");
                        return true;
                    case 64:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GottenRoomInfoState RINGING");
                        BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mRingingSelfState);
                        return true;
                    // Ringing is delayed by 1000 ms via a fresh 64 rather than entered at once.
                    case 69:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GottenRoomInfoState DOCTOR_ACCEPT_CONSULT_LINGER");
                        BrireTecRtcVoiceStateMachine.this.sendMessageDelayed(64, 1000L);
                        return true;
                    default:
                        return false;
                }
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GottenRoomInfoState enter");
            }
        }

        /**
         * Removing pending 64 means that leaving early, for example on 105, cannot start ringing
         * afterwards.
         */
        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                BrireTecRtcVoiceStateMachine.this.removeMessages(64);
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GottenRoomInfoState exit");
            }
        }
    }

    /**
     * Waits for the outcome of startToCreateRoom: 2 for success, 3 for failure; anything else goes
     * to InitializingRoomState and DefaultState.
     */
    public class RoomCreatingState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                int what = msg.what;
                // 3 gives event 15 and finish. The engine is not asked to leave, since no room was
                // created.
                if (what == 3) {
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " RoomCreatingState CREATE_ROOM_FAILED");
                    BrireTecRtcUtils.sendEvent(15);
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("创建房间失败");
                    return true;
                } else if (what != 2) {
                    return false;
                } else {
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, " RoomCreatingState CREATE_ROOM_SUCCESSFULLY");
                    BrireTecRtcVoiceStateMachine rtcVoiceStateMachine = BrireTecRtcVoiceStateMachine.this;
                    rtcVoiceStateMachine.transitionTo(rtcVoiceStateMachine.mRoomCreatedState);
                    return true;
                }
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RoomCreatingState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RoomCreatingState exit");
            }
        }
    }

    /**
     * Only handles 61, which the listener sends right after 2; no engine call is made here,
     * because the join outcome arrives as 62, 63, 70 or 71 in JoiningRoomState.
     */
    public class RoomCreatedState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else if (msg.what != 61) {
                return false;
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RoomCreatedState START_TO_JOIN_ROOM");
                BrireTecRtcVoiceStateMachine rtcVoiceStateMachine = BrireTecRtcVoiceStateMachine.this;
                rtcVoiceStateMachine.transitionTo(rtcVoiceStateMachine.mJoiningRoomState);
                return true;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RoomCreatedState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RoomCreatedState exit");
            }
        }
    }

    /**
     * Passes the caller's user info and callee list to the engine; nothing is returned here, and
     * RoomCreatingState waits for codes 2 or 3.
     */
    private void startToCreateRoom(AHRtcConferenceInfo conferenceInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startToCreateRoom.(Lcom/briretec/rtc/engine/AHRtcConferenceInfo;)V", new Object[]{this, conferenceInfo});
            return;
        }

        AHLog.Logi(TAG, "startToCreateRoom ");
        this.mRtcEngine.startConference(conferenceInfo.getUserInfo(), conferenceInfo.getCallees());
    }

    /**
     * Refuses the room and then leaves and closes it, all with the same reason code. Callers pass
     * 103 (RingingSelfState rejecting) or 2 (RingingOthersState hanging up).
     */
    private void refuseConference(int reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refuseConference.(I)V", new Object[]{this, new Integer(reason)});
            return;
        }

        // Without conference info there is no room id to refuse, so nothing is sent to the engine
        // and only an error is logged.
        AHRtcConferenceInfo conferenceInfo = this.mConferenceInfo;
        if (conferenceInfo != null) {
            this.mRtcEngine.refuseConference(conferenceInfo.getUserInfo(), this.mConferenceInfo.getRoomId(), reason);
            leaveConference(reason);
            return;
        }
        AHLog.Loge(TAG, "Invalid conference info to reject!!!");
    }

    /**
     * Incoming call ringing on this device, with a 60-second limit; the user answers (103) or
     * rejects (102), and the other side may leave (105).
     */
    public class RingingSelfState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            // Each case returns, so the position of default in the switch does not matter; it runs
            // only for codes with no case label.
            switch (msg.what) {
                case 105:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState OTHER_LEAVE_ROOM");
                    BrireTecRtcVoiceStateMachine.this.leaveConference(102);
                    BrireTecRtcUtils.sendEvent(12);
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("医生点击了挂断");
                    return true;
                default:
                    return false;
                case 61:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState START_TO_JOIN_ROOM");
                    BrireTecRtcVoiceStateMachine rtcVoiceStateMachine = BrireTecRtcVoiceStateMachine.this;
                    rtcVoiceStateMachine.transitionTo(rtcVoiceStateMachine.mJoiningRoomState);
                    return true;
                case 161:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState SHOW_FLOATING_REQUEST_MSG");
                    RtcUtHelper.customEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Ringing");
                    return true;
                // Rejecting refuses the room with reason 103, which also leaves and closes it,
                // before event 12 and finish.
                case 102:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState REJECT_CALL");
                    RtcUtHelper.customEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Patient_Reject_Call");
                    BrireTecRtcVoiceStateMachine.this.refuseConference(103);
                    BrireTecRtcUtils.sendEvent(12);
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("拒接了");
                    return true;
                // Answering joins the room with the stored user info and room id. JoiningRoomState
                // then waits for 62; for the patient role that leads to InCallState and starts the
                // timer.
                case 103:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState ANSWER_CALL");
                    AHRtcConferenceInfo conferenceInfo = BrireTecRtcVoiceStateMachine.this.mConferenceInfo;
                    if (conferenceInfo != null) {
                        BrireTecRtcVoiceStateMachine.this.mRtcEngine.joinConference(BrireTecRtcVoiceStateMachine.this.mConferenceInfo.getUserInfo(), conferenceInfo.getRoomId());
                        BrireTecRtcVoiceStateMachine rtcVoiceStateMachine2 = BrireTecRtcVoiceStateMachine.this;
                        rtcVoiceStateMachine2.transitionTo(rtcVoiceStateMachine2.mJoiningRoomState);
                    } else {
                        // Without conference info the answer cannot join, so the call ends instead
                        // of staying in the ringing state.
                        AHLog.Loge(BrireTecRtcVoiceStateMachine.TAG, "Invalid conference info to answer!!!");
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("接听时，房间信息异常");
                    }
                    return true;
                // 68 comes from the timer set in enter: event 7, a ring-timeout report, and
                // finish.
                case 68:
                    AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState RINGING_SELF_TIME_OUT");
                    BrireTecRtcUtils.sendEvent(7);
                    RtcUtHelper.customEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Ring_Timeout");
                    BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("患者端振铃超时");
                    return true;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
                return;
            }

            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState enter");
            // The 68 timeout is scheduled before the ring starts; the event posted last tells
            // listeners that this side is ringing (state 2).
            BrireTecRtcVoiceStateMachine.this.sendMessageDelayed(68, 60000L);
            BrireTecRtcVoiceStateMachine.this.mAudioHelper.playerAssetFile(BrireTecRtcVoiceStateMachine.this.mRtcEngine, "rtc_ring_self.mp3", -1, false);
            EventBus.getDefault().post(new AliHRtcVoiceStateEvent(2));
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
                return;
            }
            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingSelfState exit");
            // Stopping accompany audio ends the ring on every exit path, and removing 68 means
            // that answering or rejecting within 60 seconds cancels the timeout.
            BrireTecRtcVoiceStateMachine.this.mRtcEngine.stopAccompanyAudio();
            BrireTecRtcVoiceStateMachine.this.removeMessages(68);
        }
    }

    /**
     * Outgoing call waiting for the other side, with a 60-second limit; it handles 104, 105 and 67
     * before they can reach JoinedRoomState.
     */
    public class RingingOthersState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    // No answer within 60 seconds: leave and close with reason 1, event 13,
                    // finish.
                    case 65:
                        RtcUtHelper.customEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Ring_Timeout");
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState RINGING_OTHER_TIME_OUT");
                        BrireTecRtcVoiceStateMachine.this.leaveConference(1);
                        BrireTecRtcUtils.sendEvent(13);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("呼叫对方超时");
                        return true;
                    // Hanging up while ringing uses refuseConference with reason 2 and event 23.
                    // JoinedRoomState's 104 handler is therefore only reached from InCallState.
                    case 104:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState HANG_UP_CALL");
                        RtcUtHelper.customEvent("hangup", "Page_Voice_Calls_Hang_Up", "Ringing_Doctor_Hangup");
                        BrireTecRtcVoiceStateMachine.this.refuseConference(2);
                        BrireTecRtcUtils.sendEvent(23);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("医生已挂断电话");
                        return true;
                    case 161:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState SHOW_FLOATING_REQUEST_MSG");
                        RtcUtHelper.customEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Ringing");
                        return true;
                    // The other side joined: the ring is stopped, and the countdown starts before
                    // moving to the sibling InCallState, so voiceTimer is set for the whole talk.
                    case 67:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState  OTHER_JOINED_ROOM");
                        BrireTecRtcVoiceStateMachine.this.mRtcEngine.stopAccompanyAudio();
                        BrireTecRtcVoiceStateMachine.this.startTimer();
                        BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mInCallState);
                        return true;
                    // The other side left or refused while ringing: leave and close with reason
                    // 102, event 12, finish.
                    case 105:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState OTHER_LEAVE_ROOM");
                        BrireTecRtcVoiceStateMachine.this.leaveConference(102);
                        BrireTecRtcUtils.sendEvent(12);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("患者拒绝接听");
                        return true;
                    default:
                        return false;
                }
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
                return;
            }

            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState enter");
            BrireTecRtcVoiceStateMachine.this.mAudioHelper.playerAssetFile(BrireTecRtcVoiceStateMachine.this.mRtcEngine, "rtc_ring_other.mp3", -1, false);
            // Ring playback starts first and the 65 timeout is armed after it; exit removes 65 and
            // stops the ring, so both end on any transition.
            BrireTecRtcVoiceStateMachine.this.sendMessageDelayed(65, 60000L);
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
                return;
            }
            BrireTecRtcVoiceStateMachine.this.removeMessages(65);
            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "RingingOthersState exit");
            BrireTecRtcVoiceStateMachine.this.mRtcEngine.stopAccompanyAudio();
        }
    }

    /**
     * Both sides connected. InCallState handles expiry (123), floating-window reports (161) and
     * time-left prompts (141); hang-up and leave codes fall to JoinedRoomState.
     */
    public class InCallState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    // Expiry posts event 4 and a timer description event 4, then leaves with the
                    // role's reason and finishes.
                    case 123:
                        RtcUtHelper.customEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Chat_Overtime");
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState  CALL_TIME_EXPIRED");
                        BrireTecRtcUtils.sendEvent(4);
                        BrireTecRtcTimerDescEvent event = new BrireTecRtcTimerDescEvent(4);
                        EventBus.getDefault().post(event);
                        // The reason depends on the role: the doctor role leaves with 6, any other
                        // role with 106.
                        BrireTecRtcVoiceStateMachine.this.leaveConference(BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR?6:106);
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState  CALL_TIME_EXPIRED");
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("医生已挂断电话");
                        return true;
                    case 161:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState  SHOW_FLOATING_REQUEST_MSG");
                        RtcUtHelper.customEvent("shrink", "Page_Voice_Calls_Window_Shrink", "Both_In_Call");
                        return true;
                    // arg1 selects the prompt; playCallWillEndAccompanySound plays one sound for
                    // the five-minute constant, another for the two-minute one, and nothing for
                    // other values.
                    case 141:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState  CALL_WILL_EXPIRED_PROMPT msg.arg1:" + msg.arg1);
                        BrireTecRtcVoiceStateMachine.this.playCallWillEndAccompanySound(msg.arg1);
                        return true;
                }
            }
            // Unmatched codes return false and go to JoinedRoomState, which handles hang-ups and
            // the other side leaving.
            return false;
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState enter");
                RtcUtHelper.customEvent("reportChatStatus", "Page_Voice_Calls_Report_Chat_Status", "Both_In_Call");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InCallState exit");
            }
        }
    }

    /**
     * Parent of RingingOthersState and InCallState. Codes 81, 82, 102 and 104 all end the call
     * through hangUpCall, and 105 ends it as the other side leaving.
     */
    public class JoinedRoomState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoinedRoomState processMessage msg.what：" + msg.what);
                switch (msg.what) {
                    // 81, 82 and 102 share one handler; 82 is also the listener's code for a
                    // successful leave, so it ends the call here too.
                    case 81:
                        BrireTecRtcVoiceStateMachine.this.hangUpCall();
                        return true;
                    // The other side left: event 20, then leave and close with 5 for the doctor
                    // role or 105 otherwise. In practice this is reached from InCallState, since
                    // RingingOthersState handles 105 itself.
                    case 105:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoinedRoomState  OTHER_LEAVE_ROOM");
                        BrireTecRtcUtils.sendEvent(20);
                        BrireTecRtcVoiceStateMachine.this.leaveConference(BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR?5:105);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("对方离开了房间");
                        return true;
                    case 82:
                        BrireTecRtcVoiceStateMachine.this.hangUpCall();
                        return true;
                    case 102:
                        BrireTecRtcVoiceStateMachine.this.hangUpCall();
                        return true;
                    // hangUpCall runs first; only then is the hang-up reported, labelled by role.
                    case 104:
                        BrireTecRtcVoiceStateMachine.this.hangUpCall();
                        if(BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR){
                            RtcUtHelper.customEvent("hangup", "Page_Voice_Calls_Hang_Up", "Both_In_Call_Doctor_Hangup");
                        }else {
                            RtcUtHelper.customEvent("hangup", "Page_Voice_Calls_Hang_Up", "Both_In_Call_Patient_Hangup");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoinedRoomState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoinedRoomState exit");
            }
        }
    }

    /**
     * Short wait before the finish page: entering schedules 120 after 2000 ms, and 120 runs
     * finishVoiceCall, which queues 122.
     */
    public class GoingToFinishPageState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    case 120:
                        BrireTecRtcVoiceStateMachine.this.finishVoiceCall();
                        return true;
                    // 82 and 83 are the engine's leave results arriving after a hang-up. They are
                    // consumed here because in DefaultState they would start another finish
                    // transition.
                    case 82:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GoingToFinishPageState  LEFT_ROOM_SUCCESSFULLY");
                        return true;
                    case 83:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GoingToFinishPageState LEFT_ROOM_FAILED");
                        return true;
                }
            }
            return false;
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GoingToFinishPageState enter");
                // The 2-second delay lets the end events reach the UI before teardown; exit
                // removes a pending 120, so teardown cannot run twice.
                BrireTecRtcVoiceStateMachine.this.sendMessageDelayed(120, 2000L);
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
                return;
            }

            BrireTecRtcVoiceStateMachine.this.removeMessages(120);
            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "GoingToFinishPageState exit");
        }
    }

    /**
     * Parent of JoiningRoomState and RingingSelfState, and it handles only 105. RingingSelfState
     * handles 105 itself, so this branch is reached while JoiningRoomState is active.
     */
    public class ConversationCreatingState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "ConversationCreatingState Default msg what: " + msg.what);
                int what = msg.what;
                if (what != 105) {
                    return false;
                }
                // The other side left during the join: event 20 and finish, with no engine leave
                // call on this path.
                BrireTecRtcUtils.sendEvent(20);
                BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("对方离开了房间");
                return true;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "ConversationCreatingState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "ConversationCreatingState exit");
            }
        }
    }

    /**
     * Parent of RoomCreatedState and GottenRoomInfoState; it handles nothing and passes every code
     * to DefaultState.
     */
    public class InitializedRoomState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }
            AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializingRoomState msg.what: " + msg.what);
            return false;
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializedRoomState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "InitializedRoomState exit");
            }
        }
    }

    /**
     * Waits for the join outcome after RoomCreatedState (caller) or an answer in RingingSelfState
     * (callee).
     */
    public class JoiningRoomState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                switch (msg.what) {
                    case 62:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoiningRoomState JOIN_ROOM_SUCCESSFULLY");
                        // Only the patient role treats 62 as the call connecting (event 3, timer,
                        // InCallState). Other roles consume 62 without moving and wait for 70,
                        // which leads to RingingOthersState.
                        if(BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_PATIENT){
                            EventBus.getDefault().post(new AliHRtcVoiceStateEvent(3));
                            BrireTecRtcVoiceStateMachine.this.startTimer();
                            BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mInCallState);
                        }
                        return true;
                    // A failed create-join (63) and a failed invite (71) are handled alike: leave
                    // and close with reason 7, event 14, finish.
                    case 63:
                    case 71:
                        BrireTecRtcVoiceStateMachine.this.leaveConference(7);
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoiningRoomState JOIN_ROOM_FAILED");
                        BrireTecRtcUtils.sendEvent(14);
                        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("加入房间失败");
                        return true;
                    // The invite went out: event 1 tells listeners the other side is being rung,
                    // and RingingOthersState starts the ring and its timeout.
                    case 70:
                        AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoiningRoomState INVITE_OTHER_TO_JOIN_ROOM_SUCCESS");
                        EventBus.getDefault().post(new AliHRtcVoiceStateEvent(1));
                        BrireTecRtcVoiceStateMachine.this.transitionTo(BrireTecRtcVoiceStateMachine.this.mRingingOthersState);
                        return true;
                    default:
                        return false;
                }
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoiningRoomState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "JoiningRoomState exit");
            }
        }
    }

    /**
     * Parent of GoingToFinishPageState and IdleState; it handles nothing, so their unmatched codes
     * reach DefaultState.
     */
    public class LeftRoomState extends State {
        public static transient IpChange $ipChange;

        @Override
        public boolean processMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch(
                        "processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            } else {
                int what = msg.what;
                return false;
            }
        }

        public void enter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("enter.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "LeftRoomState enter");
            }
        }

        public void exit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("exit.()V", new Object[]{this});
            } else {
                AHLog.Logi(BrireTecRtcVoiceStateMachine.TAG, "LeftRoomState exit");
            }
        }
    }

    /**
     * Plays one of the two time-left prompts through the engine, choosing by comparing soundType
     * with the two constants; any other value plays nothing.
     */
    private void playCallWillEndAccompanySound(int soundType) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playCallWillEndAccompanySound.(I)V", new Object[]{this, new Integer(soundType)});
            return;
        }

        if (soundType == BrireTecRtcCommon.LEFT_TIME_PROMPT_5_MIN) {
            mAudioHelper.playerAssetFile(mRtcEngine, "rtc_five_minutes_left_tip.mp3", 1, true);
        } else if (soundType == BrireTecRtcCommon.LEFT_TIME_PROMPT_2_MIN) {
            mAudioHelper.playerAssetFile(mRtcEngine, "rtc_two_minutes_left_tip.mp3", 1, true);
        }
    }
    /**
     * Single exit point for every ending path. It cancels and clears the countdown so no further
     * ticks occur, then enters GoingToFinishPageState.
     */
    private void transferToGoingToFinishPageState(String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("transferToGoingToFinishPageState.(Ljava/lang/String;)V", new Object[]{this, reason});
            return;
        }
        TextUtils.isEmpty(reason);
        if(voiceTimer != null){
            voiceTimer.cancel();
            voiceTimer = null;
        }
        transitionTo(mGoingToFinishPageState);
    }

    /**
     * Called when the 2-second finish delay expires. It posts event 5, then queues 122 rather than
     * tearing down inline; GoingToFinishPageState and LeftRoomState do not handle 122, so it
     * reaches DefaultState.
     */
    private void finishVoiceCall() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishVoiceCall.()V", new Object[]{this});
            return;
        }
        AHLog.Logi(TAG, "handleGoingToFinishVoiceCall ");
        BrireTecRtcUtils.sendEvent(5);
        BrireTecRtcVoiceStateMachine.this.sendMessage(122);
    }

    /**
     * Runs only from DefaultState's code 121 handler, so speaker routing is set once per call
     * setup.
     */
    private void initSpeakerState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initSpeakerState.()V", new Object[]{this});
            return;
        }
        //初始化之前要设置默认开启免提还是听筒
        int handFreeStatus = AHRtcConfigManager.getGsDefaultConfig().handFreeStatus;
        // handFreeStatus is read from the default config on each call, so a config change takes
        // effect at the next setup; for example, 0 and 2 both select the earpiece.
        AHLog.Logi(TAG, "initSpeakerState handFreeStatus: " + handFreeStatus);
        //1：扬声器，其他：听筒
        if(handFreeStatus == 1){
            mRtcEngine.setSpeakerOn(true);
        }else {
            mRtcEngine.setSpeakerOn(false);
        }
    }

    /**
     * Leaves and then closes the conference with the same reason. The values callers pass include
     * 1, 7, 102, and role pairs where the non-doctor value is the doctor value plus 100: 4/104,
     * 5/105, 6/106.
     */
    private void leaveConference(int reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leaveConference.(I)V", new Object[]{this, new Integer(reason)});
            return;
        }
        mRtcEngine.leaveConference(reason);
        mRtcEngine.closeConference(reason);
    }

    /**
     * Shared hang-up for JoinedRoomState: event 21, then leave with 4 for the doctor role or 104
     * otherwise, then finish.
     */
    private void hangUpCall() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hangUpCall.()V", new Object[]{this});
            return;
        }
        AHLog.Logi(TAG, "JoinedRoomState  REJECT_CALL HANG_UP_CALL START_TO_LEAVE_ROOM");
        BrireTecRtcUtils.sendEvent(21);
        int reason = BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR?4:104;
        leaveConference(reason);
        BrireTecRtcVoiceStateMachine.this.transferToGoingToFinishPageState("已挂断电话");
    }

    /**
     * Turns an engine warning code into a text for sendNetWorkDesEvent. 201 and 202 report local
     * network problems and 301 reports the other side dropping. 203, 204 and 302 send an empty
     * text. 402 and 403 set a microphone-permission text but keep needSend false, so nothing is
     * sent. Other codes are only logged.
     */
    private void handleWarning(int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleWarning.(I)V", new Object[]{this, new Integer(code)});
            return;
        }
        // Every branch that sets needSend to true also assigns msg, so sendNetWorkDesEvent never
        // receives the initial null.
        String msg = null;
        boolean needSend = false;
        AHLog.Loge(TAG, "handleWarning result: " + code);
        switch (code) {
            case 202:
                msg = "本地网络较差，请检查网络";
                needSend = true;
                break;
            case 201:
                msg = "本地网络已断开，请检查网络";
                needSend = true;
                break;
            case 203:
                msg = "";
                needSend = true;
                break;
            case 204:
                msg = "";
                needSend = true;
                break;
            case 302:
                msg = "";
                needSend = true;
                break;
            case 301:
                msg = "对方网络不稳定，已掉线";
                needSend = true;
                break;
            case 402:
                msg = "无法启用麦克风，请检查权限设置";
                needSend = false;
                break;
            case 403:
                msg = "无法启用麦克风，请检查权限设置";
                needSend = false;
                break;
            default:
                AHLog.Loge(TAG, "系统异常，请检查网络或者手机设置: handleWarning result: " + code);
                break;
        }
        // Only the network-related codes get through this check; for example, 301 sends the text
        // saying the other side's network is unstable and has dropped.
        if(needSend){
            BrireTecRtcUtils.sendNetWorkDesEvent(msg);
        }
    }
}
