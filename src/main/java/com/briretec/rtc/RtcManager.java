/*
 * Process-wide holder for one voice call's state: identities, channel, the latest event of each
 * RTC event type, remote lookup results and the pending action request. start registers it with
 * EventBus and creates the remote business client. That client's results return through onSuccess
 * and onError and are forwarded as numbered messages to VoiceCallStateMachine via RtcEventPoster.
 * reset undoes start and clears the call data, so start must run again before startCall or
 * joinChannel.
 */
package com.briretec.rtc;

import android.os.Message;

import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.business.RtcRemoteBusiness;
import com.briretec.rtc.business.out.CallIsLimitedOutData;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.PatientInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.floatingview.FloatingViewManager;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class RtcManager implements RequestListener {

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static final RtcManager INSTANCE = new RtcManager();
    }

    /**
     * Defaults to callStateIdle, and reset does not clear it.
     */
    private int role = RtcConstants.callStateIdle;
    private boolean active;
    private RtcRemoteBusiness businessManager;
    /**
     * 15 minutes, i.e. 900000 ms.
     */
    private long timeoutMillis = 15*60*1000L;

    private String channelId;
    private String callerId;
    private String calleeId;
    private AliHRtcVoiceStateEvent voiceStateEvent;
    private BrireTecRtcTimerEvent timerEvent;
    private AliHRtcCalleeInfoEvent calleeInfoEvent;
    private AliRtcFloatingWindowEvent floatingWindowEvent;
    private BrireTecRtcNetworkDesEvent networkDesEvent;
    private BrireTecRtcTimerDescEvent timerDescEvent;

    private DoctorInfoData doctorInfo;
    private PatientInfo patientInfo;
    private AHRtcConferenceInfo conferenceInfo;
    private CallIsLimitedOutData callLimit;
    private RtcActionInfo actionInfo;

    public String userId;
    public String userName;

    private RtcManager(){
    }

    public static RtcManager getInstance(){
        return RtcManager.SingletonHolder.INSTANCE;
    }

    public void start(){
        // The guard stops repeated start calls from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(RtcManager.SingletonHolder.INSTANCE)) {
            EventBus.getDefault().register(this);
        }

        // Created once per start/reset cycle; this singleton receives its request results.
        if(businessManager == null){
            businessManager = new RtcRemoteBusiness();
            businessManager.setRemoteBusinessRequestListener(RtcManager.SingletonHolder.INSTANCE);
        }

        FloatingViewManager.getInstance().register();
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setCalleeId(String calleeId) {
        this.calleeId = calleeId;
    }

    public long getTimeoutMillis() {
        // callStateUnset gets one extra second: 900000 becomes 901000 ms.
        if(getRole() == RtcConstants.callStateUnset){
            return timeoutMillis+1000L;
        }
        return timeoutMillis;
    }

    /**
     * EventBus calls each onEventMainThread method on the main thread for events of its parameter
     * type. Each keeps only the latest event, so a screen opened later can read the current state
     * through the getters.
     */
    public void onEventMainThread(AliHRtcVoiceStateEvent voiceStateEvent) {
        LogFacade.warn("BrireTecRtcSm", "manager AliHRtcVoiceStateEvent: " + voiceStateEvent);
        this.voiceStateEvent = voiceStateEvent;
    }

    public void onEventMainThread(BrireTecRtcTimerEvent timerEvent) {
        this.timerEvent = timerEvent;
    }

    public void onEventMainThread(BrireTecRtcTimerDescEvent timerDescEvent) {
        this.timerDescEvent = timerDescEvent;
    }

    public void onEventMainThread(AliRtcFloatingWindowEvent floatingWindowEvent) {
        this.floatingWindowEvent = floatingWindowEvent;
    }

    public void onEventMainThread(AliHRtcCalleeInfoEvent calleeInfoEvent) {
        this.calleeInfoEvent = calleeInfoEvent;
    }

    public void onEventMainThread(BrireTecRtcNetworkDesEvent networkDesEvent) {
        this.networkDesEvent = networkDesEvent;
    }

    public AliHRtcVoiceStateEvent getVoiceStateEvent() {
        return voiceStateEvent;
    }

    public BrireTecRtcTimerEvent getTimerEvent() {
        return timerEvent;
    }

    public AliHRtcCalleeInfoEvent getCalleeInfoEvent() {
        return calleeInfoEvent;
    }

    public AliRtcFloatingWindowEvent getFloatingWindowEvent() {
        return floatingWindowEvent;
    }

    public BrireTecRtcNetworkDesEvent getNetworkDesEvent() {
        return networkDesEvent;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BrireTecRtcTimerDescEvent getTimerDescEvent() {
        return timerDescEvent;
    }

    /**
     * Both requests need start to have created businessManager, or they throw
     * NullPointerException. Answers arrive asynchronously in onSuccess or onError.
     */
    public void startCall(){
        businessManager.getRedialStatus(getCallerId(), getChannelId(), getCalleeId());
    }

    public void joinChannel() {
        businessManager.getRedialDoctor(getChannelId());
    }

    public DoctorInfoData getDoctorInfo() {
        LogFacade.warn("BrireTecRtcSm", "manager getDoctorInfo: " + doctorInfo);
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoData doctorInfo) {
        LogFacade.warn("BrireTecRtcSm", "manager setDoctorInfo: " + doctorInfo);
        this.doctorInfo = doctorInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public AHRtcConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    public void setConferenceInfo(AHRtcConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public RtcActionInfo getActionInfo() {
        // The stored request is rewritten in place with the current identity and the patient role
        // on every read. So setUserId or setUserName calls made after setActionInfo show up here;
        // null is returned when nothing is stored.
        if(actionInfo != null){
            actionInfo.userId = userId;
            actionInfo.userName = userName;
            actionInfo.role = "patient";
        }
        return actionInfo;
    }

    public void setActionInfo(RtcActionInfo rcActionInfo) {
        // rcActionInfo must be non-null, since it is dereferenced for logging.
        LogFacade.warn("BrireTecRtcSm", "manager setRtcActionInfo: "+rcActionInfo.toFlatJsonString());
        this.actionInfo = rcActionInfo;

        // The same object is stored and sent as message 22, so the state machine and later
        // getActionInfo callers share it. Its role and identity are overwritten before posting.
        Message message = VoiceCallStateMachine.getInstance().obtainMessage(22);

        rcActionInfo.role = "patient";
        rcActionInfo.userName = userName;
        rcActionInfo.userId = userId;
        message.obj = rcActionInfo;

        RtcEventPoster.postRtcMessage(message);
    }

    public void reset(){
        // Destroys businessManager and clears all call data except role and timeoutMillis, so
        // start must be called again before new requests.
        EventBus.getDefault().unregister(RtcManager.SingletonHolder.INSTANCE);

        FloatingViewManager.getInstance().unregister();

        if(businessManager != null){
            businessManager.destroy();
            businessManager = null;
        }

        active = false;

        doctorInfo = null;
        patientInfo = null;
        callLimit = null;
        conferenceInfo = null;

        channelId = null;
        callerId = null;
        calleeId = null;
        voiceStateEvent = null;
        timerEvent = null;
        timerDescEvent = null;
        floatingWindowEvent = null;
        calleeInfoEvent = null;
        networkDesEvent = null;
        actionInfo = null;
        userId = null;
        userName = null;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.warn("BrireTecRtcSm", "manager onError requestType: " + i + ", errorMsg: " + mtopResponse.getRetMsg());

        // Request type 101 posts 144 with the server message. Type 102 posts 146, marks the call
        // inactive and drops doctor info. Other types post nothing. mtopResponse is dereferenced,
        // so it must be non-null.
        Message message = VoiceCallStateMachine.getInstance().obtainMessage();
        if(i == 101){
            message.what = 144;
            message.obj = mtopResponse.getRetMsg();
            RtcEventPoster.postRtcMessage(message);
        }else if(i == 102){
            message.what = 146;
            message.obj = mtopResponse.getRetMsg();
            RtcEventPoster.postRtcMessage(message);
            RtcManager.getInstance().setActive(false);
            RtcManager.getInstance().setDoctorInfo(null);
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        LogFacade.warn("BrireTecRtcSm", "manager onSuccess requestType: " + i);

        // Type 101: a null result posts 144 with a fixed error text. Otherwise it posts 142 when
        // redial is disabled and 143 when enabled, each carrying the result object.
        if(i == 101){
            callLimit = (CallIsLimitedOutData) obj;
            Message message;
            if (callLimit != null) {
                message = VoiceCallStateMachine.getInstance().obtainMessage();
                message.obj = callLimit;
                if (!callLimit.redialEnabled) {
                    message.what = 142;
                } else {
                    message.what = 143;
                }
                RtcEventPoster.postRtcMessage(message);
            } else {
                message = VoiceCallStateMachine.getInstance().obtainMessage(144);
                message.obj = "接口返回错误";
                RtcEventPoster.postRtcMessage(message);
            }
        }else if(i == 102){
            // Type 102 assigns the field directly, so a null result clears it and posts nothing. A
            // non-null result marks the call active and posts code 145; setDoctorInfo repeats the
            // assignment only to add a log line.
            doctorInfo = (DoctorInfoData)obj;
            if (doctorInfo != null) {
                LogFacade.warn("BrireTecRtcSm", "manager got docotor Info: " + doctorInfo.toString());

                RtcManager.getInstance().setActive(true);
                RtcManager.getInstance().setDoctorInfo(doctorInfo);
                RtcEventPoster.postRtcCode(145);
            }
        }
    }
}
