/*
 * Central state holder for the live consultation screens. Each request method calls LiveConsultApi
 * with its own callback object, which writes the result back into these LiveData fields. The
 * constructor wires derived state: canStart follows conditionA and conditionB, each room preview
 * fills questions and virtualBg through QuestionsObserver, and live info changes reach
 * VirtualBgObserver.
 */
package com.briretec.live.consult.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.viewmodel.PutLiveData;
import com.briretec.live.consult.api.LiveConsultApi;
import com.briretec.live.consult.bean.CurrentDiagnoseInfo;
import com.briretec.live.consult.bean.DiagnoseInfoC;
import com.briretec.live.consult.bean.HasServiceRightResultBean;
import com.briretec.live.consult.bean.LiveRoomPreviewResponse;
import com.briretec.live.consult.bean.observer.FollowQuestionBean;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;

import java.util.List;

public class LiveConsultViewModel extends ViewModel {

    private LiveConsultApi repository = new LiveConsultApi();

    MutableLiveData<LiveRoomPreviewResponse> roomPreview = new MutableLiveData<>();
    /**
     * Typed as MutableLiveData but built as a MediatorLiveData; QuestionsObserver sets it from
     * each preview's extensions.
     */
    MutableLiveData<AHLiveDetailOutdata.Extensions.LiveVirtualBg> virtualBg = new MediatorLiveData<>();
    private PutLiveData<List<DiagnoseInfo>> diagnoseList = new PutLiveData<>();
    final MutableLiveData<List<AHLiveDetailOutdata.Extensions.Question>> questions = new MutableLiveData<>();
    // 问题页码
    public int pageIndex = 1;
    /**
     * Every page request asks for this many questions; the page index starts at 1.
     */
    public final int pageSize = 10;
    /**
     * While true, loadNextPage skips the request entirely.
     */
    boolean loadingMore = false;
    /**
     * Starts at false rather than null, so observers get a definite value at once.
     */
    public final MutableLiveData<Boolean> joinEnabled = new MutableLiveData<>(false);
    final MutableLiveData<Integer> number = new MutableLiveData<>();
    public boolean autoRefresh = false;
    private PutLiveData<CurrentDiagnoseInfo> diagnoseInfo = new PutLiveData<>();
    MutableLiveData<DiagnoseInfoC> diagnoseInfoC = new MutableLiveData<>();

    /**
     * canStart is derived, not set directly: both conditions feed the same combinedObserver, which
     * rereads both values each time.
     */
    MediatorLiveData<Boolean> canStart = new MediatorLiveData<>();
    Observer<Boolean> combinedObserver = new CanStartObserver(this);
    PutLiveData<Boolean> conditionA = new PutLiveData<>();
    PutLiveData<Boolean> conditionB = new PutLiveData<>();

    public MutableLiveData<LiveRoomPreviewResponse> getRoomPreview() {
        return roomPreview;
    }

    public MutableLiveData<List<AHLiveDetailOutdata.Extensions.Question>> getQuestions() {
        return questions;
    }

    public MutableLiveData<Integer> getNumber() {
        return number;
    }

    public MutableLiveData<DiagnoseInfoC> getDiagnoseInfoC() {
        return diagnoseInfoC;
    }

    public void loadPreview(String liveId) {
        repository.loadLiveDetail(liveId, new RoomPreviewCallback(this) );
    }

    public void loadDiagnoses(String userId) {
        repository.loadUserQuestionList(userId, new QuestionListCallback(this));
    }

    public void loadQuestionPage(String liveId, int pageIndex) {
        // The index is stored before the request, so loadNextPage continues from it. For example,
        // pageIndex 1 followed by loadNextPage requests page 2.
        this.pageIndex = pageIndex;
        repository.loadQuestionPage(liveId, pageIndex, pageSize, new QuestionPageCallback(this));
    }

    public void loadNextPage(String liveId) {
        // Returns without touching pageIndex while loading; otherwise the pre-increment both
        // advances the stored index and passes the new value.
        if (loadingMore) return;
        loadQuestionPage(liveId, ++pageIndex);
    }

    public void loadQuestions(String liveId) {
        loadQuestionsAsync(liveId, null);
    }

    public void loadQuestionsAsync(String liveId, RequestListener listener) {
        repository.loadQueueInfo(liveId, new DiagnoseInfoCallback(this, listener));
    }

    /**
     * Null-safe unboxing for the canStart conditions: null counts as false.
     */
    boolean unboxOrFalse(Boolean b) {
        if (b == null) return false;
        return b;
    }

    /**
     * Reads the current live info at call time. If it or its fixed properties are missing, the
     * change is logged and dropped. Otherwise the new number is sent, and ModifyLiveCallback sets
     * liveModified to true on success.
     */
    public void modifyLive(String number) {
        AHLiveInfo liveInfo = this.liveInfo.getValue();
        if (liveInfo == null ) {
            LogFacade.error("LiveConsultViewModel", "modifyLive failed liveInfo is null");
            return;
        }
        if (liveInfo.liveFixedProperties == null) {
            LogFacade.error("LiveConsultViewModel", "modifyLive failed liveInfo.liveFixedProperties is null");
            return;
        }
        repository.modifyInventory(liveInfo.liveFixedProperties.liveId, number, new ModifyLiveCallback(this));
    }

    PutLiveData<DiagnoseInfo> diagnose = new PutLiveData<>();
    PutLiveData<HasServiceRightResultBean> serviceRight = new PutLiveData<>();

    /**
     * Every field initialiser, including liveInfo declared below, runs before this body, so the
     * sources and observers used here already exist.
     */
    public LiveConsultViewModel() {
        // MediatorLiveData observes these sources only while canStart itself has an active
        // observer.
        canStart.addSource(conditionA, combinedObserver);
        canStart.addSource(conditionB, combinedObserver);
        // observeForever ties these observers to no lifecycle, so they fire even when no screen is
        // observing.
        roomPreview.observeForever(new QuestionsObserver(this));
        liveInfo.observeForever(new VirtualBgObserver(this));
    }

    /**
     * Set to true by ModifyLiveCallback after a successful change, and back to false by the
     * settings dialog as it closes.
     */
    PutLiveData<Boolean> liveModified = new PutLiveData<>();

    public void setLiveModified(Boolean b) {
        liveModified.updateValue(b);
    }

    public MutableLiveData<Boolean> getLiveModified() {
        return liveModified;
    }

    PutLiveData<AHLiveInfo> liveInfo = new PutLiveData<>();

    public MutableLiveData<AHLiveInfo> getLiveInfo() {
        return liveInfo;
    }

    PutLiveData<AHRtcEngineState> rtcState = new PutLiveData<>();
    PutLiveData<String> liveId = new PutLiveData<>();


    public PutLiveData<String> getLiveId() {
        return liveId;
    }

    PutLiveData<Boolean> liveEnded = new PutLiveData<>();

    public void setLiveEnded(boolean b) {
        this.liveEnded.updateValue(b);
    }

    public PutLiveData<Boolean> getLiveEnded() {
        return liveEnded;
    }

    /**
     * Each request callback below only moves its flag to true on success; errors are just logged,
     * so a failed request keeps the previous value.
     */
    PutLiveData<Boolean> followed = new PutLiveData<>();

    public LiveData<Boolean> getFollowed() {
        return followed;
    }

    public void followDoctor(String doctorId) {
        repository.followDoctor(doctorId, new FollowDoctorCallback(this));
    }

    PutLiveData<Boolean> remindSent = new PutLiveData<>();

    public LiveData<Boolean> getRemindSent() {
        return remindSent;
    }

    public void remindDoctor(String liveId, String doctorId) {
        repository.remindBegin(liveId, doctorId, new RemindCallback(this));
    }

    PutLiveData<Boolean> questionDeleted = new PutLiveData<>();

    public LiveData<Boolean> getQuestionDeleted() {
        return questionDeleted;
    }

    public void deleteQuestion(String liveId, String id) {
        repository.deleteQuestion(liveId, id, new DeleteQuestionCallback(this));
    }

    PutLiveData<FollowQuestionBean> followQuestion = new PutLiveData<>();

    public LiveData<FollowQuestionBean> getFollowQuestion() {
        return followQuestion;
    }

    public void loadFollowQuestions(String liveId, String questionId, boolean follow, int viewPosition) {
        repository.followQuestion(liveId, questionId, follow, new FollowQuestionCallback(this, follow, questionId, viewPosition));
    }
}
