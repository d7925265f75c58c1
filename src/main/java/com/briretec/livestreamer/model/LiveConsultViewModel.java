/*
 * Holds the state of a live consult session. Each piece of server data or device status sits in
 * its own observable holder. Fetches go through LiveDoctorApi with a listener that writes the
 * reply back into those holders. The constructor wires the derived values: the camera and mic
 * flags feed consultReady, a preview response fills questions and virtualBg, liveInfo also yields
 * a background, and each question list change posts a count that sets questionsDirty. The
 * observers are attached with observeForever to holders this object owns.
 */
package com.briretec.livestreamer.model;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata.Extensions.LiveVirtualBg;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata.Extensions.Question;
import com.briretec.client.livebase.viewmodel.PutLiveData;
import com.briretec.livestreamer.business.LiveDoctorApi;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.bean.HasServiceRightResultBean;
import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.briretec.livestreamer.bean.observer.FollowQuestionBean;
import com.briretec.livestreamer.metting.bottom.fragment.ReserveUserInfoFragment;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;

import java.util.List;

public class LiveConsultViewModel extends ViewModel {
    /**
     * Every request in this class goes through this one client.
     */
    private LiveDoctorApi liveService = new LiveDoctorApi();

    MutableLiveData<LiveRoomPreviewResponse> previewResponse = new MutableLiveData<>();
    /**
     * No sources are added to this mediator here. It receives values both from a preview response
     * and from liveInfo, and the later write wins.
     */
    MutableLiveData<LiveVirtualBg> virtualBg = new MediatorLiveData<>();
    /**
     * Filled by DiagnoseResultCallback after loadDiagnoseList succeeds.
     */
    PutLiveData<List<DiagnoseInfoD>> diagnoseList = new PutLiveData<>();

    /**
     * 问题
     */
    final MutableLiveData<List<Question>> questions = new MutableLiveData<>();
    /**
     * Posted by the questions observer, so it can trail the list by one main-thread pass.
     */
    final MutableLiveData<Integer> questionCount = new MutableLiveData<>();
    /**
     * Set true when questionCount differs from the current list size; a successful question fetch
     * resets it to false.
     */
    public boolean questionsDirty = false;

    /**
     * 订单咨询信息
     */
    private PutLiveData<CurrentDiagnoseInfo> currentDiagnoseInfo = new PutLiveData<>();

    public MutableLiveData<LiveRoomPreviewResponse> getPreviewResponse() {
        return previewResponse;
    }

    public MutableLiveData<LiveVirtualBg> getVirtualBg() {
        return virtualBg;
    }

    public MutableLiveData<List<DiagnoseInfoD>> getDiagnoseList() {
        return diagnoseList;
    }

    public MutableLiveData<List<Question>> getQuestions() {
        return questions;
    }

    public MutableLiveData<Integer> getQuestionCount() {
        return questionCount;
    }

    public MutableLiveData<CurrentDiagnoseInfo> getCurrentDiagnoseInfo() {
        return this.currentDiagnoseInfo;
    }

    /**
     * Called by the current-diagnose callbacks on success, before they forward the reply.
     */
    public void setCurrentDiagnoseInfo(CurrentDiagnoseInfo diagnoseInfo) {
        this.currentDiagnoseInfo.updateValue(diagnoseInfo);
    }

    public void loadRoomPreview(String roomToken) {
        // The reply lands in previewResponse, and that holder's observer copies the questions and
        // background out of it.
        liveService.fetchLiveDetail(roomToken, new RoomPreviewCallback(this));
    }

    public void loadQuestions(String liveId) {
        liveService.fetchQuestionList(liveId, new QuestionsListCallback(this));
    }

    public void refreshQuestionsIfChanged(String liveId) {
        // No request is made unless the count check found a mismatch. The flag is only cleared
        // when a fetch succeeds, so after a failed fetch the next call tries again.
        if (questionsDirty) {
            loadQuestions(liveId);
        }
    }

    public void submitQuestion(String questionId, String questionContent, RequestListener callback) {
        // The caller's listener gets the reply directly; no state here changes.
        liveService.answerQuestion(questionId, questionContent, callback);
    }

    public void fetchDiagnose(String diagnoseId, String feedback, RequestListener callback) {
        // Sends diagnoseId and feedback to endQuestion; the reply goes straight to the caller's
        // listener.
        liveService.endQuestion(diagnoseId, feedback, callback);
    }

    public void loadDiagnoseList(String liveId) {
        // Failures are only logged, and diagnoseList keeps its previous value.
        liveService.fetchDiagnoseList(liveId, new DiagnoseResultCallback(this));
    }

    /** Passes (skips) the link-mic guest with this queue number. */
    public void passDiagnose(String liveId, String queueNo, RequestListener callback) {
        liveService.skipDiagnose(liveId, queueNo, callback);
    }

    /** Refuses the link-mic request with this queue number, giving the reason. */
    public void refuseDiagnose(String liveId, String queueNo, String reason, RequestListener callback) {
        liveService.rejectDiagnose(liveId, queueNo, reason, callback);
    }


    /**
     * 获取当前正在进行的订单数据.
     */
    public void requestCurrentDiagnose(String liveId) {
        // With no caller listener, the reply only updates currentDiagnoseInfo.
        fetchCurrentDiagnose(liveId, null);
    }


    public void fetchCurrentDiagnose(String liveId, RequestListener callback) {
        // The wrapper stores the reply first, then forwards it if callback is non-null.
        liveService.fetchCurrentDiagnose(liveId, new CurrentDiagnoseDelegateCallback(this, callback));
    }

    /**
     * 预约直播间 获取 用户信息
     */
    private PutLiveData<ReserveUserInfoFragment.InfoBeans.PictureBean> reserveUserBean = new PutLiveData<>();


    public MutableLiveData<ReserveUserInfoFragment.InfoBeans.PictureBean> getReserveUserBean() {
        return reserveUserBean;
    }

    private PutLiveData<ReserveUserInfoFragment.InfoBeans.DiagnoseDescriptionBean> reserveUserInfo = new PutLiveData<>();

    public MutableLiveData<ReserveUserInfoFragment.InfoBeans.DiagnoseDescriptionBean> getReserveUserInfo() {
        return this.reserveUserInfo;
    }

    public void setReserveUserInfo(ReserveUserInfoFragment.InfoBeans.DiagnoseDescriptionBean bean) {
        this.reserveUserInfo.updateValue(bean);
    }

    MediatorLiveData<Boolean> consultReady = new MediatorLiveData<>();
    /**
     * One observer serves both sources because it rereads both flags on every change.
     */
    Observer<Boolean> readyObserver = new ConsultReadyObserver(this);
    PutLiveData<Boolean> cameraReady = new PutLiveData<>();
    PutLiveData<Boolean> micReady = new PutLiveData<>();
    PutLiveData<DiagnoseInfoD> diagnoseInfo = new PutLiveData<>();

    public LiveConsultViewModel() {
        // A MediatorLiveData observes its sources only while it has an active observer of its own.
        consultReady.addSource(cameraReady,readyObserver);
        consultReady.addSource(micReady,readyObserver);
        previewResponse.observeForever(new RoomPreviewObserver(this));
        // liveInfo is declared further down, but field initializers run before the constructor
        // body, so it is already set here.
        liveInfo.observeForever(new LiveVirtualBgObserver(this));

        // These two form a chain: a new list posts its size to questionCount, whose observer
        // compares that size with the list and sets questionsDirty.
        questions.observeForever(new QuestionCountObserver(this));
        questionCount.observeForever(new QuestionChangeObserver(this));
    }

    boolean unwrapFlag(Boolean v) {
        // Null maps to false.
        return v == null ? false : v.booleanValue();
    }

    /**
     * 相机权限支持状态
     */
    public void setCameraReady(boolean result) {
        cameraReady.updateValue(result);
    }

    /**
     * 麦克风权限支持状态
     */
    public void setMicReady(boolean result) {
        micReady.updateValue(result);
    }

    /**
     * 当前预约直播间 订单信息
     */
    public void setDiagnoseInfo(DiagnoseInfoD bean) {
        this.diagnoseInfo.updateValue(bean);
    }

    /**
     * 获取当前预约直播间 订单信息
     */
    public MutableLiveData<DiagnoseInfoD> getDiagnoseInfo() {
        return this.diagnoseInfo;
    }


    /**
     * 调用直播修改接口
     */
    public void modifyLive(String newInventory) {
        // Each null check logs and returns without a request, leaving consultEnabled as it was.
        AHLiveInfo liveInfo = this.liveInfo.getValue();
        if (liveInfo == null) {
            LogFacade.error("LiveConsultViewModel", "modifyLive failed liveInfo is null");
            return;
        }
        if (liveInfo.liveFixedProperties == null) {
            LogFacade.error("LiveConsultViewModel", "modifyLive failed liveInfo.liveFixedProperties is null");
            return;
        }
        // On success, ModifyLiveCallback sets consultEnabled to true; failures are only logged.
        liveService.modifyInventory(liveInfo.liveFixedProperties.liveId, newInventory, new ModifyLiveCallback(this));
    }

    /*****
     * 查询服务权利
     */
    PutLiveData<HasServiceRightResultBean> serviceRight = new PutLiveData<>();

    public void setServiceRight(HasServiceRightResultBean response) {
        this.serviceRight.updateValue(response);
    }

    public void checkServiceRight() {
        // Only a reply of the expected type lands in serviceRight, through setServiceRight.
        liveService.checkServiceRight(new ServiceRightCallback(this));
    }

    PutLiveData<Boolean> consultEnabled = new PutLiveData<>();

    public void setConsultEnabled(Boolean consultEnabled) {
        this.consultEnabled.updateValue(consultEnabled);
    }

    public MutableLiveData<Boolean> getConsultEnabled() {
        return this.consultEnabled;
    }

    PutLiveData<AHLiveInfo> liveInfo = new PutLiveData<>();

    public void setLiveInfo(AHLiveInfo liveInfo) {
        this.liveInfo.updateValue(liveInfo);
    }

    public MutableLiveData<AHLiveInfo> getLiveInfo() {
        return liveInfo;
    }

    public void reserveConsult(String doctorHeat, String diagnoseCode, RequestListener callback) {
        // Calls skipDiagnose with these two values and stores the reply as current diagnose info
        // before the caller's listener runs.
        liveService.skipDiagnose(doctorHeat, diagnoseCode, new CurrentDiagnoseCallback(this, callback));
    }

    public void updateReserve(String doctorCode, String diagnoseCode, String reason, RequestListener callback) {
        // Calls rejectDiagnose; the wrapper only relays the outcome to the caller.
        liveService.rejectDiagnose(doctorCode, diagnoseCode, reason, new DelegatingCallback(this, callback));

    }


    PutLiveData<AHRtcEngineState> rtcEngineState = new PutLiveData<>();

    public void setRtcEngineState(AHRtcEngineState rtcEngineState) {
        this.rtcEngineState.updateValue(rtcEngineState);
    }

    public MutableLiveData<AHRtcEngineState> getRtcEngineState() {
        return this.rtcEngineState;
    }


    PutLiveData<String> keyword = new PutLiveData<>();

    PutLiveData<Boolean> isLoading = new PutLiveData<>();
    PutLiveData<Boolean> isSubmitting = new PutLiveData<>();



    PutLiveData<Boolean> isFollowing = new PutLiveData<>();

    PutLiveData<FollowQuestionBean> followQuestion = new PutLiveData<>();

    PutLiveData<Boolean> isRecording = new PutLiveData<>();


}
