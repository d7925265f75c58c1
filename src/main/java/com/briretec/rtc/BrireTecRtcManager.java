/*
 * Keeps the state of one voice-call session in a single shared instance: the user's role and ids,
 * the latest event of each kind seen on the default EventBus, and the data returned by two remote
 * requests. init must run first, because it registers the instance with EventBus and creates the
 * RtcInfoBusiness whose callbacks come back here. After that, getIsCallLimitInfo and
 * fetchDoctorSimpleInfo start requests, and onSuccess and onError turn each result into a numbered
 * Message that BrireTecRtcUtils.sendMsg delivers to the voice state machine. onDestroy undoes init
 * and clears the session fields, so a later init starts a fresh session. Each public method first
 * checks the static $ipChange field and, when it is set, hands the call to that field instead of
 * running its own body.
 */
package com.briretec.rtc;

import android.os.Message;

import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.business.RtcInfoBusiness;
import com.briretec.rtc.business.out.CallIsLimitedOutData;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.PatientInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.common.BrireTecRtcUtils;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.floatingview.BrireTecRtcVoiceFloatingViewManager;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class BrireTecRtcManager implements IRemoteBusinessRequestListener{
    /**
     * When this is non-null, each public method passes its name-and-descriptor string and its
     * arguments to ipc$dispatch and skips its own body. getInstance passes no arguments; the other
     * methods pass this first. Any result is cast back to the method's return type, and a null
     * result would break the unboxing casts in getRole, getTimerMillisInFuture and hasCalleeInfo.
     */
    public static transient IpChange $ipChange;
    /**
     * Created lazily by init and set back to null by onDestroy. Both fetch methods dereference it,
     * so each fetch needs an init call since the last onDestroy.
     */
    private RtcInfoBusiness rtcInfoBusiness;

    /**
     * Becomes true after a successful doctor-info response or a call to setHasCalleeInfo. It is
     * reset by an error on the doctor-info request and by onDestroy.
     */
    private boolean hasCalleeInfo;
    private DoctorInfoData doctorInfo;
    private PatientInfo patientInfo;
    private CallIsLimitedOutData limitedOutData;
    private AHRtcConferenceInfo confInfo;

    /**
     * Compared with BrireTecRtcCommon.RTC_ROLE_DOCTOR in getTimerMillisInFuture. onDestroy does
     * not reset it, so it carries into the next session unless set again.
     */
    private int role;
    private String doctorId;
    private String visitId;
    private String uiend;

    /**
     * Each of these event fields holds the most recent event of its type delivered by EventBus.
     * Each is null until the first such event arrives, and null again after onDestroy.
     */
    private AliHRtcVoiceStateEvent lastStateEvent;
    private BrireTecRtcTimerEvent lastTimerEvent;
    private BrireTecRtcTimerDescEvent lastTimerDescEvent;
    private AliRtcFloatingWindowEvent lastFloatingWindowEvent;
    private AliHRtcCalleeInfoEvent calleeInfoEvent;
    private BrireTecRtcNetworkDesEvent networkDesEvent;
    private RtcActionInfo rtcActionInfo;

    /**
     * 通话计时器上限
     */
    private long timerMillisInFuture = 15*60*1000;


    public String userId;
    public String userName;



    /**
     * Holder idiom: the JVM creates the instance on the first access to this nested class, which
     * gives lazy, thread-safe creation without locks.
     */
    private static class SingletonInnerClass{
        public final static BrireTecRtcManager instance = new BrireTecRtcManager();
    }

    private BrireTecRtcManager(){

    }

    public static BrireTecRtcManager getInstance(){
       if($ipChange != null){
           return (BrireTecRtcManager)$ipChange.ipc$dispatch(
                   "getInstance.()Lcom/briretec/rtc/BrireTecRtcManager;",new Object[]{});
       }
        return SingletonInnerClass.instance;
    }

    public void init(){
        if($ipChange != null){
            $ipChange.ipc$dispatch("init.()V",new Object[]{this});
            return;
        }
        // The constructor is private, so this and SingletonInnerClass.instance are the same
        // object. The check therefore stops a repeated init from registering the instance a second
        // time.
        if(!EventBus.getDefault().isRegistered(SingletonInnerClass.instance)){
            EventBus.getDefault().register(this);
        }

        // A repeated init keeps the existing business object, so the listener is attached once per
        // session.
        if(rtcInfoBusiness == null){
            rtcInfoBusiness = new RtcInfoBusiness();
            // 注册 mtop 回调监听
            rtcInfoBusiness.setRemoteBusinessRequestListener(SingletonInnerClass.instance);
        }

        // 初始化悬浮窗manager
        BrireTecRtcVoiceFloatingViewManager.getInstance().init();
    }

    public void setRole(int role) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setRole.(I)V",new Object[]{this, role});
            return;
        }
        this.role = role;
    }

    public int getRole() {
        if($ipChange != null){
            return ((Number)$ipChange.ipc$dispatch("getRole.()I",new Object[]{this})).intValue();
        }
        return role;
    }

    public String getDoctorId() {
        if($ipChange != null){
            return (String)$ipChange.ipc$dispatch("getDoctorId.()Ljava/lang/String;",new Object[]{this});
        }
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setDoctorId.(Ljava/lang/String;)V",new Object[]{this, doctorId});
            return;
        }
        this.doctorId = doctorId;
    }

    public String getVisitId() {
        if($ipChange != null){
            return (String)$ipChange.ipc$dispatch("getVisitId.()Ljava/lang/String;",new Object[]{this});
        }
        return visitId;
    }

    public void setVisitId(String visitId) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setVisitId.(Ljava/lang/String;)V",new Object[]{this, visitId});
            return;
        }
        this.visitId = visitId;
    }

    public String getUiend() {
        if($ipChange != null){
            return (String)$ipChange.ipc$dispatch("getUiend.()Ljava/lang/String;",new Object[]{this});
        }
        return uiend;
    }

    public void setUiend(String uiend) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setUiend.(Ljava/lang/String;)V",new Object[]{this, uiend});
            return;
        }
        this.uiend = uiend;
    }

    /**
     * Example: the base limit is 15*60*1000 = 900000 ms. A doctor gets 901000 ms and any other
     * role gets 900000 ms.
     */
    public long getTimerMillisInFuture() {
        if($ipChange != null){
            return ((Number)$ipChange.ipc$dispatch("getTimerMillisInFuture.()J",new Object[]{this})).longValue();
        }
        if (getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR){
            // 加1000, 让医生端比患者端多一秒
            return timerMillisInFuture + 1000;
        }
        return timerMillisInFuture;
    }

    /**
     * EventBus calls each onEventMainThread overload on the main thread, and the overload is
     * chosen by event type. These handlers only cache the event so screens created later can read
     * the latest value through the getters.
     */
    public void onEventMainThread(AliHRtcVoiceStateEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliHRtcVoiceStateEvent;)V",new Object[]{this, event});
            return;
        }
        AHLog.Logi("BrireTecRtcSm","manager AliHRtcVoiceStateEvent: " + event);
        lastStateEvent = event;
    }

    public void onEventMainThread(BrireTecRtcTimerEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerEvent;)V",new Object[]{this, event});
            return;
        }
        lastTimerEvent = event;
    }

    public void onEventMainThread(BrireTecRtcTimerDescEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerDescEvent;)V",new Object[]{this, event});
            return;
        }
        lastTimerDescEvent = event;
    }

    public void onEventMainThread(AliRtcFloatingWindowEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliRtcFloatingWindowEvent;)V",new Object[]{this, event});
            return;
        }
        lastFloatingWindowEvent = event;
    }

    public void onEventMainThread(AliHRtcCalleeInfoEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliHRtcCalleeInfoEvent;)V",new Object[]{this, event});
            return;
        }
        calleeInfoEvent = event;
    }

    public void onEventMainThread(BrireTecRtcNetworkDesEvent event){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/BrireTecRtcNetworkDesEvent;)V",new Object[]{this, event});
            return;
        }
        networkDesEvent = event;
    }

    /**
     * Returns null until a state event has arrived since the last onDestroy; the other event
     * getters behave the same way.
     */
    public AliHRtcVoiceStateEvent getLastStateEvent() {
        if($ipChange != null){
            return (AliHRtcVoiceStateEvent)$ipChange.ipc$dispatch("getLastStateEvent.()Lcom/briretec/rtc/eventbus/AliHRtcVoiceStateEvent;",new Object[]{this});
        }
        return lastStateEvent;
    }

    public BrireTecRtcTimerEvent getLastTimerEvent() {
        if($ipChange != null){
            return (BrireTecRtcTimerEvent)$ipChange.ipc$dispatch("getLastTimerEvent.()Lcom/briretec/rtc/eventbus/BrireTecRtcTimerEvent;",new Object[]{this});
        }
        return lastTimerEvent;
    }


    public AliHRtcCalleeInfoEvent getLastCalleeInfoEvent() {
        if($ipChange != null){
            return (AliHRtcCalleeInfoEvent)$ipChange.ipc$dispatch("getLastCalleeInfoEvent.()Lcom/briretec/rtc/eventbus/AliHRtcCalleeInfoEvent;",new Object[]{this});
        }
        return calleeInfoEvent;
    }

    public AliRtcFloatingWindowEvent getLastFloatingWindowEvent() {
        if($ipChange != null){
            return (AliRtcFloatingWindowEvent)$ipChange.ipc$dispatch("getLastFloatingWindowEvent.()Lcom/briretec/rtc/eventbus/AliRtcFloatingWindowEvent;",new Object[]{this});
        }
        return lastFloatingWindowEvent;
    }

    public BrireTecRtcNetworkDesEvent getNetworkDesEvent() {
        if($ipChange != null){
            return (BrireTecRtcNetworkDesEvent)$ipChange.ipc$dispatch("getNetworkDesEvent.()Lcom/briretec/rtc/eventbus/BrireTecRtcNetworkDesEvent;",new Object[]{this});
        }
        return networkDesEvent;
    }

    public boolean hasCalleeInfo() {
        if($ipChange != null){
            return (boolean)$ipChange.ipc$dispatch("hasCalleeInfo.()Z",new Object[]{this});
        }
        return hasCalleeInfo;
    }

    public void setHasCalleeInfo(boolean hasCalleeInfo) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setHasCalleeInfo.(Z)V",new Object[]{this, hasCalleeInfo});
            return;
        }
        this.hasCalleeInfo = hasCalleeInfo;
    }

    public BrireTecRtcTimerDescEvent getLastTimerDescEvent() {
        if($ipChange != null){
            return (BrireTecRtcTimerDescEvent)$ipChange.ipc$dispatch("getLastTimerDescEvent.()Lcom/briretec/rtc/eventbus/BrireTecRtcTimerDescEvent;",new Object[]{this});
        }
        return lastTimerDescEvent;
    }

    /**
     * Sends the current visitId, doctorId and uiend, so set them before calling. The result
     * arrives asynchronously through onSuccess or onError with request type 101.
     */
    public void getIsCallLimitInfo(){
        if($ipChange != null){
            $ipChange.ipc$dispatch("getIsCallLimitInfo.()V",new Object[]{this});
            return;
        }
        rtcInfoBusiness.fetchCallIsLimited(getVisitId(),getDoctorId(),getUiend());
    }

    /**
     * Sends only the current doctorId. The result arrives asynchronously through onSuccess or
     * onError with request type 102.
     */
    public void fetchDoctorSimpleInfo(){
        if($ipChange != null){
            $ipChange.ipc$dispatch("fetchDoctorSimpleInfo.()V",new Object[]{this});
            return;
        }
        rtcInfoBusiness.getDoctorSimpleInfo(getDoctorId());
    }

    public DoctorInfoData getDoctorInfo() {
        if($ipChange != null){
            return (DoctorInfoData)$ipChange.ipc$dispatch("getDoctorInfo.()Lcom/briretec/rtc/business/out/DoctorInfoData;",new Object[]{this});
        }
        AHLog.Logi("BrireTecRtcSm","manager getDoctorInfo: " + doctorInfo);
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoData doctorInfo) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setDoctorInfo.(Lcom/briretec/rtc/business/out/DoctorInfoData;)V",new Object[]{this, doctorInfo});
            return;
        }
        AHLog.Logi("BrireTecRtcSm","manager setDoctorInfo: " + doctorInfo);
        this.doctorInfo = doctorInfo;
    }

    public PatientInfo getPatientInfo() {
        if($ipChange != null){
            return (PatientInfo)$ipChange.ipc$dispatch("getPatientInfo.()Lcom/briretec/rtc/business/out/PatientInfo;",new Object[]{this});
        }
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setPatientInfo.(Lcom/briretec/rtc/business/out/PatientInfo;)V",new Object[]{this, patientInfo});
            return;
        }
        this.patientInfo = patientInfo;
    }

    public void setConfInfo(AHRtcConferenceInfo conferenceInfo){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setConfInfo.(Lcom/briretec/rtc/engine/AHRtcConferenceInfo;)V",new Object[]{this, conferenceInfo});
            return;
        }
        confInfo = conferenceInfo;
    }

    public void setUserId(String userId){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V",new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public void setUserName(String userName){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setUserName.(Ljava/lang/String;)V",new Object[]{this, userName});
            return;
        }
        this.userName = userName;
    }

    /**
     * On every read this writes the current userId, userName and a fixed "patient" role into the
     * stored object. A read therefore reflects setUserId or setUserName calls made after
     * setRtcActionInfo. Returns null if nothing has been stored.
     */
    public RtcActionInfo getRtcActionInfo() {
        if($ipChange != null){
            return (RtcActionInfo)$ipChange.ipc$dispatch("getRtcActionInfo.()Lcom/briretec/rtc/bean/RtcActionInfo;",new Object[]{this});
        }
        if(rtcActionInfo != null){
            rtcActionInfo.userId = userId;
            rtcActionInfo.userName = userName;
            rtcActionInfo.role  = "patient";
        }

        return rtcActionInfo;
    }

    /**
     * The argument must be non-null, since it is logged and changed before it is used. It is
     * stored, stamped with the user fields and the "patient" role, and sent as the obj of message
     * 22. The stored field and message.obj are the same object, so later stamping by
     * getRtcActionInfo also changes what the message carries.
     */
    public void setRtcActionInfo(RtcActionInfo rtcActionInfo) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setRtcActionInfo.(Lcom/briretec/rtc/bean/RtcActionInfo;)V",new Object[]{this, rtcActionInfo});
            return;
        }
        AHLog.Logi("BrireTecRtcSm","manager setRtcActionInfo: " + rtcActionInfo.toFlatJsonString());
        this.rtcActionInfo = rtcActionInfo;
        Message message = BrireTecRtcVoiceStateMachine.getRtcStateMachine().obtainMessage(22);

        rtcActionInfo.role = "patient";
        rtcActionInfo.userName = userName;
        rtcActionInfo.userId = userId;
        message.obj = rtcActionInfo;
        BrireTecRtcUtils.sendMsg(message);
    }

    @Override
    public void onError(RemoteBusiness mtopBusiness, Object model, int type, MtopResponse response) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this, mtopBusiness, model, type, response});
            return;
        }
        AHLog.Logi("BrireTecRtcSm","manager onError requestType: " + type + ", errorMsg: " + response.getRetMsg());
        // One message is obtained up front. For request types other than 101 and 102 nothing sets
        // its code, and it is never sent.
        Message message = BrireTecRtcVoiceStateMachine.getRtcStateMachine().obtainMessage();
        // 101: 通话限制查询, 102: 医生信息查询
        if (type == 101){
            // Both error branches send the response's retMsg as obj, so the receiver gets the
            // server's error text.
            message.what = 144;
            message.obj = response.getRetMsg();
            BrireTecRtcUtils.sendMsg(message);
        } else if (type == 102){
            message.what = 146;
            message.obj = response.getRetMsg();
            BrireTecRtcUtils.sendMsg(message);
            // onError 之后也要还原.
            BrireTecRtcManager.getInstance().setHasCalleeInfo(false);
            // Clearing these lets code that checks hasCalleeInfo or getDoctorInfo after a failure
            // see no doctor data, not stale data from an earlier call.
            BrireTecRtcManager.getInstance().setDoctorInfo(null);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness mtopBusiness, Object model, int type, Object data) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",new Object[]{this, mtopBusiness, model, type, data});
            return;
        }
        AHLog.Logi("BrireTecRtcSm","manager onSuccess requestType: " + type);
        // 101: 通话限制查询, 102: 医生信息查询
        if (type == 101){
            limitedOutData = (CallIsLimitedOutData)data;
            // A successful call-limit response with a null body is sent with code 144, the same
            // code as the error path for this request. A fixed text stands in for retMsg.
            if (limitedOutData != null){
                Message message = BrireTecRtcVoiceStateMachine.getRtcStateMachine().obtainMessage();
                message.obj = limitedOutData;
                // The redialEnabled flag picks the code: false sends 142 and true sends 143. In
                // both cases the whole response object travels as obj.
                if (!limitedOutData.redialEnabled) {
                    message.what = 142;
                } else {
                    message.what = 143;
                }
                BrireTecRtcUtils.sendMsg(message);
            } else {
                Message msg = BrireTecRtcVoiceStateMachine.getRtcStateMachine().obtainMessage(144);
                msg.obj = "接口返回错误";
                BrireTecRtcUtils.sendMsg(msg);
            }
        } else if (type == 102){
            // The field is assigned before the null check. A null body therefore clears doctorInfo
            // but leaves hasCalleeInfo unchanged and sends no message.
            doctorInfo = (DoctorInfoData)data;
            if (doctorInfo != null){
                AHLog.Logi("BrireTecRtcSm","manager got docotor Info: " + doctorInfo.toString());
                // The flag and the doctor data are set before code 145 is sent, so a receiver that
                // reads them on that signal sees both filled in.
                BrireTecRtcManager.getInstance().setHasCalleeInfo(true);
                BrireTecRtcManager.getInstance().setDoctorInfo(doctorInfo);
                BrireTecRtcUtils.sendMsg(145);
            }
        }
    }

    public void onDestroy(){
        if($ipChange != null){
            $ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }
        // Removes the same instance that init registered, so cached events stop updating until the
        // next init.
        EventBus.getDefault().unregister(SingletonInnerClass.instance);
        BrireTecRtcVoiceFloatingViewManager.getInstance().onDestroy();
        // Setting the field to null makes the next init build a new business object and attach the
        // listener again.
        if(rtcInfoBusiness != null){
            rtcInfoBusiness.destroy();
            rtcInfoBusiness = null;
        }
        // Resets every session field except role and timerMillisInFuture, which keep their values
        // across sessions.
        hasCalleeInfo = false;
        doctorInfo = null;
        patientInfo = null;
        limitedOutData = null;
        confInfo = null;
        doctorId = null;
        visitId = null;
        uiend = null;
        lastStateEvent = null;
        lastTimerEvent = null;
        lastTimerDescEvent = null;
        lastFloatingWindowEvent = null;
        calleeInfoEvent = null;
        networkDesEvent = null;
        rtcActionInfo = null;
        userId = null;
        userName = null;

    }

}
