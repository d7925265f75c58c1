/*
 * Holds the live room state as LiveData for the screen to observe and starts the remote requests
 * that fill it. Each fetch method hands the remote business object a callback that keeps a
 * reference to this model, and on success that callback writes straight into the package-private
 * fields. Other values arrive through the setter methods. Some fields are SingleLiveData, and pair
 * values are taken from the PooledPair pool. The business object is destroyed in onCleared.
 */
package com.briretec.client.livebase.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;

/**
 * 直播间的Model
 */
public class AHLiveViewModel extends ViewModel {
    /**
     * Log tag, also read by the request callbacks, so their errors are logged under this class's
     * simple name.
     */
    final String tag = getClass().getSimpleName();
    /**
     * One remote business object serves every request this model starts; it is destroyed in
     * onCleared, so no fetch should be started after the model is cleared.
     */
    private AHLiveRemoteBusiness liveBusiness = new AHLiveRemoteBusiness();

    /**
     * 直播间基础信息
     */
    MutableLiveData<AHLiveInfo> liveInfo = new MutableLiveData<>();

    /**
     * 当前知识点的索引
     */
    MutableLiveData<Integer> knowledgeIndex = new SingleLiveData<>();

    /**
     * 选题知识点列表
     */
    MutableLiveData<AHLiveTopicSyllabusInfo> topicSyllabus = new SingleLiveData<>();

    /**
     * 点赞量
     */
    MutableLiveData<String> likeNum = new MutableLiveData<>();

    /**
     * 观看人数
     */
    MutableLiveData<String> watchCount = new MutableLiveData<>();

    private MutableLiveData<String> statusText = new MutableLiveData<>();

    private MutableLiveData<String> actionText = new MutableLiveData<>();

    /**
     * Pairs set here come from PooledPair.obtain; an IDataObserver returns them to the pool after
     * reading them.
     */
    private SingleLiveData<PooledPair<Integer, String>> knowledgePair = new SingleLiveData<>();

    private SingleLiveData<RtcEventInfo> rtcState = new SingleLiveData<>();

    /**
     * A warning the room pushes to the streamer (type: 1 notice, 2 live closed by force, 3 link-mic
     * closed by force, 4 live ended) with its text.
     */
    private SingleLiveData<PooledPair<Integer, String>> warnAlert = new SingleLiveData<>();

    /**
     * Rtc引擎的状态
     */
    PutLiveData<AHRtcEngineState> engineState = new PutLiveData<>();

    /**
     * 直播详情
     * */
    MutableLiveData<AHLiveDetailOutdata> liveDetail = new MutableLiveData<>();

    public MutableLiveData<String> getActionText() {
        return actionText;
    }

    /**
     * Like the other setters here it uses setValue, which LiveData allows only on the main thread.
     */
    public void setActionText(String actionText) {
        this.actionText.setValue(actionText);
    }

    public MutableLiveData<AHLiveInfo> getLiveInfo() {
        return liveInfo;
    }

    public MutableLiveData<Integer> getKnowledgeIndex() {
        return knowledgeIndex;
    }

    public MutableLiveData<AHLiveTopicSyllabusInfo> getTopicSyllabus() {
        return topicSyllabus;
    }

    public MutableLiveData<String> getLikeNum() {
        return likeNum;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public MutableLiveData<PooledPair<Integer, String>> getKnowledgePair() {
        return knowledgePair;
    }

    public MutableLiveData<RtcEventInfo> getRtcState() {
        return rtcState;
    }

    /**
     * 获取直播间的基础信息
     * */
    public void fetchLiveBaseInfo(String liveId, String chatroomId) {
        LogFacade.warn(tag, "fetchLiveBaseInfo|" + liveId + "|" + chatroomId);
        // On success, LiveInfoCallback sets liveInfo and then likeNum from the response's varying
        // properties.
        liveBusiness.getLiveInfos(liveId, chatroomId, new LiveInfoCallback(this));
    }

    /**
     * 获取直播的知识点信息
     * */
    public void fetchTopicList(String liveId, String bizId) {
        LogFacade.warn(tag, "fetchTopicList|" + liveId + "|" + bizId);
        // On success, TopicListCallback sets topicSyllabus when the response is a syllabus info
        // object; errors are only logged.
        liveBusiness.getTopicKnowledge(liveId, bizId, new TopicListCallback(this));
    }

    public void setLikeNum(String likeNum) {
        this.likeNum.setValue(likeNum);
    }

    public MutableLiveData<String> getWatchData() {
        return watchCount;
    }

    /**
     * The cumulative watch count pushed by the room.
     */
    public void updateWatchCount(String watchCount) {
        this.watchCount.setValue(watchCount);
    }

    /**
     * Writes the live heat number into the current room info and posts it again; nothing happens
     * before the room info has arrived.
     */
    public void updateHotCount(String hotCount) {
        AHLiveInfo info = liveInfo.getValue();
        if (info != null && info.liveVaryingProperties != null) {
            // The existing info object is changed in place and set again, so observers are
            // notified and receive the same instance carrying the new hotNum.
            info.liveVaryingProperties.hotNum = hotCount;
            liveInfo.setValue(info);
        }
    }

    public void setStatusText(String text) {
        statusText.setValue(text);
    }

    public void setKnowledgePair(int index, String knowledgePoint) {
        // obtain reuses a free pooled pair or makes a new one, and fills it with the index and the
        // point text.
        knowledgePair.setValue(PooledPair.obtain(index, knowledgePoint));
    }

    public void setRtcState(RtcEventInfo info) {
        rtcState.setValue(info);
    }

    public MutableLiveData<PooledPair<Integer, String>> getWarnAlert() {
        return warnAlert;
    }

    public void showAlert(int type, String content) {
        // Type and text travel together in one pooled pair, so the observer gets both in a single
        // notification.
        warnAlert.setValue(PooledPair.obtain(type, content));
    }

    public MutableLiveData<AHLiveDetailOutdata> getLiveDetail() {
        return liveDetail;
    }

    public void fetchLiveDetail(String liveId) {
        // Unlike the other fetches this one is not logged; LiveDetailCallback switches to
        // postValue when the response arrives off the main thread.
        liveBusiness.getLiveDetail(liveId, new LiveDetailCallback(this));
    }

    public void sendLiveTopicAction(String liveId, String chatroomId,
                                    String modeType, String knowledgePointId,
                                    int index) {
        LogFacade.warn(tag, "sendLiveTopicAction|" + liveId + "|" + chatroomId + "|" + modeType + "|" + knowledgePointId + "|" + index);
        // On success, SwitchKnowledgeCallback sets knowledgeIndex from the request's source object
        // when that object is an Integer.
        liveBusiness.triggerKnowledgePoint(liveId, chatroomId, modeType, knowledgePointId, index, new SwitchKnowledgeCallback(this));
    }

    /**
     * 重新创建LiveData实例（engineState与liveDetail除外）
     */
    public void reset() {
        // Old instances are replaced, not cleared, so observers attached before reset stay on the
        // old objects and must observe again through the getters to see new values.
        liveInfo = new MutableLiveData<>();
        liveInfo = new MutableLiveData<>();
        knowledgeIndex = new SingleLiveData<>();
        topicSyllabus = new SingleLiveData<>();
        likeNum = new MutableLiveData<>();
        watchCount = new MutableLiveData<>();
        statusText = new MutableLiveData<>();
        actionText = new MutableLiveData<>();
        knowledgePair = new SingleLiveData<>();
        rtcState = new SingleLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Destroys the shared business object together with the model.
        liveBusiness.destroy();
    }
}
