/*
 * Loads one consultation session's conversation info through the base presenter's request cycle
 * and keeps it in a ConversationInfoVO for the presenter to read. Each remote fetch also asks for
 * the smart summary, and request falls back to the local cache when nothing is loaded yet.
 * Successful conversation responses are normalised, kept in memory and written to the cache.
 * Secondary responses of type 16 (smart summary) and type 21 (left rounds) set flags or update the
 * stored rounds, then redraw. An IM notice listener, added in the constructor and removed in
 * onDestroy, starts refreshes from outside.
 */
package com.briretec.consult.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.base.mvp.presenter.RemoteBusinessPresenter;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.LeftRoundsOutData;
import com.briretec.consult.business.out.SmartConsultSummaryOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.presenter.ConsultPagePresenter;
import com.briretec.im.callback.NoticeListener;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultPageModel extends RemoteBusinessPresenter {
    private ConsultBusiness consultBusiness;
    /**
     * Package-private so ConversationNoticeListener can match incoming notices against it.
     */
    String sessionId;
    private String uiEnd;
    private String doctorId;
    private String categoryCode;

    /**
     * Created only in createRequest, so loadCache and saveCache calls rely on createRequest having
     * run first.
     */
    private ConversationCache conversationCache;
    private ConversationInfoVO conversationInfo;

    /**
     * Package-private and may be null; CacheResultCallback and the response handlers check it
     * before redrawing.
     */
    ConsultPagePresenter view2;

    /**
     * Holds a reference back to this model and stays registered with the IM service until
     * onDestroy removes it.
     */
    private NoticeListener noticeListener = new ConversationNoticeListener(this);

    /**
     * Cleared when a fetch starts and set once the smart summary request succeeds or fails, so
     * callers can tell whether a summary answer is still pending.
     */
    private boolean smartSummaryDone;
    /**
     * Set when a summary arrives with advice or an opinion, and never set back to false
     * afterwards.
     */
    private boolean smartSummaryGenerated;

    public ConsultPageModel(ConsultPagePresenter listView, ConsultPagePresenter errorView, Bundle args) {
        super(listView, errorView, args);
        this.view2 = listView;

        // onDestroy removes the listener with the same two keys, so the two calls must stay in
        // step.
        ConsultIMManager.getInstance().getImService().addNoticeListener("ALIDOC", "AHIM", noticeListener);

        sessionId = getArguments().getString("sessionId");
        uiEnd = getArguments().getString("uiend");
        doctorId = getArguments().getString("doctorId");
        categoryCode = getArguments().getString("categoryCode");
        consultBusiness = new ConsultBusiness();
        // Sends consultBusiness results back here, where they arrive as secondary responses
        // handled by type.
        consultBusiness.setRemoteBusinessRequestListener(this);
    }

    @Override
    protected int doRequest(BaseRemoteBusiness remoteBusiness, DianApiInData inData) {
        // The cast holds only because createBusiness returns a ConversationInfoBusiness.
        return requestConversationInfo((ConversationInfoBusiness) remoteBusiness, inData);
    }

    @Override
    protected BaseRemoteBusiness createBusiness() {
        return createBusiness2();
    }

    @Override
    public void request() {
        // Until the IM client is ready, neither the remote fetch nor the cache fallback runs.
        if (!ConsultIMManager.getInstance().isClientReady()) {
            return;
        }
        super.request();

        //防止刷新未完成 直接读取缓存显示
        if (conversationInfo == null) {
            conversationCache.loadCache();
        }
    }

    @Override
    protected DianApiInData createRequest() {
        // A new cache wrapper is built on each call, bound to the current session and reporting
        // back through CacheResultCallback; the view is cast to a Context.
        conversationCache = new ConversationCache((Context)view2.getView2(), sessionId, new CacheResultCallback(this));
        return new DianApiInData();
    }

    /**
     * Starts the conversation info request and the smart summary request together. Clearing
     * smartSummaryDone between them keeps isSmartSummaryDone false until the type 16 reply
     * arrives.
     */
    protected int requestConversationInfo(ConversationInfoBusiness business, DianApiInData inData) {
        business.requestConversationInfo(inData, sessionId, uiEnd);
        smartSummaryDone = false;
        consultBusiness.getSmartConsultSummary(sessionId);
        return 1;
    }

    protected ConversationInfoBusiness createBusiness2() {
        return new ConversationInfoBusiness();
    }

    @Override
    protected void saveRequestData(RemoteRequest request, Object inData, int type, Object requestData) {
        super.saveRequestData(request, inData, type, requestData);

        // For bizType doc_assistant, an empty categoryCode becomes "doc_assistant" and orderStatus
        // is forced to DIAGNOSING. For example, a reply with bizType doc_assistant and no
        // categoryCode is kept and cached with categoryCode "doc_assistant" and status DIAGNOSING.
        ConversationInfoDTO info = (ConversationInfoDTO)requestData;
        if ("doc_assistant".equals(info.bizType)) {
            if (TextUtils.isEmpty(info.categoryCode)) {
                info.categoryCode = "doc_assistant";
            }
            info.orderStatus = "DIAGNOSING";
        }
        // The same normalised object is stored in memory and written to the cache.
        updateOriginData(requestData);
        conversationCache.saveCache(info);

        //问诊已开启时刷新剩余轮次
        if (conversationInfo != null && conversationInfo.getAskOpened()) {
            refreshLeftRounds();
        }
    }

    /**
     * Shared by the remote path and the cache path. The VO is created once and only its originData
     * is replaced. categoryCode from the arguments wins and is filled from the data only when
     * empty; a null requestData sets originData to null.
     */
    protected void updateOriginData(Object requestData) {
        if (conversationInfo == null) {
            conversationInfo = new ConversationInfoVO();
        }
        conversationInfo.originData = (ConversationInfoDTO) requestData;
        if (conversationInfo.originData != null && TextUtils.isEmpty(categoryCode)) {
            categoryCode = conversationInfo.originData.categoryCode;
        }
    }

    /**
     * Package-private so the notice listener can call it. After onDestroy nulls consultBusiness,
     * it does nothing.
     */
    final void refreshLeftRounds() {
        if (consultBusiness != null) {
            consultBusiness.getLeftRounds(uiEnd, sessionId, doctorId, categoryCode);
        }
    }

    @Override
    protected void onSecondarySuccess(RemoteRequest request, Object inData, int type, Object requestData) {
        super.onSecondarySuccess(request, inData, type, requestData);
        //智能小结请求
        if (type == 16) {
            // Marked done even when the summary is empty, so the view stops waiting either way.
            smartSummaryDone = true;
            LogFacade.warn("ConsultPageModel", "SmartSummaryRequestSuccess");
            SmartConsultSummaryOutData requestData2 = (SmartConsultSummaryOutData)requestData;
            if (requestData2.advice != null || requestData2.preliminaryOpinion != null) {
                smartSummaryGenerated = true;
                LogFacade.warn("ConsultPageModel", "SmartSummaryGenerated");
            }
            if (view2 != null)
            view2.showContent();
        }
        //剩余轮次请求
        else if (type == 21) {
            LeftRoundsOutData requestData2 = (LeftRoundsOutData)requestData;
            // Rounds are attached only to conversation info that is already loaded; if nothing is
            // loaded, the reply is dropped. The updated info is written back to the cache, so a
            // later cache load shows the new rounds.
            if(requestData2 != null && requestData2.data != null) {
                //直接使用缓存的信息 刷新轮次
                if(conversationInfo != null && conversationInfo.originData != null) {
                    conversationInfo.originData.leftRoundsOutData = requestData2;
                    conversationCache.saveCache(conversationInfo.originData);

                    if (view2 != null)
                        view2.showContent();
                }
            }
        }
    }

    @Override
    protected void onSecondaryFailure(RemoteRequest request, Object inData, int type, MtopResponse requestData) {
        super.onSecondaryFailure(request, inData, type, requestData);
        // Failure also marks the summary done so the view can stop waiting; smartSummaryGenerated
        // keeps its value. Failures of other types get no handling here beyond the base class.
        if (type == 16) {
            smartSummaryDone = true;
            LogFacade.error("ConsultPageModel", "SmartSummaryRequestFail:" + requestData.getRetMsg());
            if (view2 != null) {
                view2.showContent();
            }
        }
    }

    @Override
    public void onError(RemoteRequest request, Object dianApiInData, int method, MtopResponse mtopResponse) {
        LogFacade.error("ConsultPageModel", "onError:" + mtopResponse.getRetMsg());
        super.onError(request, dianApiInData, method, mtopResponse);
    }

    public boolean isSmartSummaryGenerated() {
        return smartSummaryGenerated;
    }

    public boolean isSmartSummaryDone() {
        return smartSummaryDone;
    }

    @Override
    protected boolean shouldMock() {
        return false;
    }

    @Override
    protected Object getMockData() {
        return null;
    }

    public ConversationInfoVO getConversationInfo() {
        return conversationInfo;
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so a late notice cannot call request or refreshLeftRounds
        // on a destroyed model.
        ConsultIMManager.getInstance().getImService().removeNoticeListener("ALIDOC", "AHIM", noticeListener);
        super.onDestroy();
        // Nulling the field makes later refreshLeftRounds calls a no-op.
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
    }

}
