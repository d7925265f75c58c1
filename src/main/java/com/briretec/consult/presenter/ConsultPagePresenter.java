/*
 * Presents a consult chat page. After each model data change it copies the conversation's visit id
 * and category into the activity intent and posts a ConvInfoChangeEvent. It then chooses which
 * header, input bar, bottom card and patient notice the BaseConsultChatActivity shows. It
 * registers on EventBus at construction and reloads the ConsultPageModel when a
 * RefreshConvInfoEvent or ConsultConclusionSuccessEvent arrives on the main thread, so other
 * components can trigger a reload by posting those events.
 */
package com.briretec.consult.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.client.base.mvp.presenter2.BasePresenter;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ConsultConclusionSuccessEvent;
import com.briretec.consult.event.ConvInfoChangeEvent;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.model.ConsultPageModel;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ConsultPagePresenter extends BasePresenter {

    private static final String TAG = "com.briretec.consult.j.a";


    public ConsultPagePresenter(BaseConsultChatActivity activity, Bundle params) {
        super(activity, params);
        // Registering here is what lets the onEventMainThread handlers below receive events.
        // onLoadMore is the place that unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected MvpContract.Presenter createModel() {
        return createConsultModel();
    }

    /**
     * Subclasses can override this to supply another ConsultPageModel. The model gets this
     * presenter as both its first and second arguments, plus the page bundle.
     */
    protected ConsultPageModel createConsultModel() {
        return new ConsultPageModel(this, this, getBundle());
    }

    @Override
    protected void afterDataChanged() {
        notifyConversationChange();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the model's current conversation. With none, it only logs and leaves the view as it
     * is.
     */
    public void notifyConversationChange() {
        ConversationInfoVO conversationInfo = ((ConsultPageModel)getModel()).getConversationInfo();
        if (conversationInfo == null) {
            LogFacade.error(TAG, "notifyConversationChange, conversationInfo is null");
            return;
        }

        // Only non-empty values overwrite the intent extras, so an earlier visitId or categoryCode
        // survives an empty update.
        if (!TextUtils.isEmpty(conversationInfo.getVisitId())) {
            ((BaseConsultChatActivity) getView2()).getIntent().putExtra("visitId", conversationInfo.getVisitId());
        }
        if (!TextUtils.isEmpty(conversationInfo.getCategotyCode())) {
            ((BaseConsultChatActivity) getView2()).getIntent().putExtra("categoryCode", conversationInfo.getCategotyCode());
        }
        // Listeners get the event before the activity updates its feature configs and layout.
        ConvInfoChangeEvent event = new ConvInfoChangeEvent();
        event.data = conversationInfo;
        EventBus.getDefault().post(event);

        ((BaseConsultChatActivity) getView2()).updateFeatureConfigs();

        boolean smartSummaryGenerated = ((ConsultPageModel)getModel()).isSmartSummaryGenerated();
        boolean smartSummaryDone = ((ConsultPageModel)getModel()).isSmartSummaryDone();
        // There are three layouts. The doc_servicer bizType hides the header and input, shows that
        // bottom component and caches the doctor as a contact. Doc assistant conversations show
        // input only. All others depend on status and role.
        if (conversationInfo.originData != null && "doc_servicer".equals(conversationInfo.originData.bizType)) {
            // 医助会话内容填充
            ((BaseConsultChatActivity) getView2()).hideTopHeader();
            ((BaseConsultChatActivity) getView2()).hideInputBar();
            ((BaseConsultChatActivity) getView2()).showBottomComponent("doc_servicer");
            saveDoctorToContacts(conversationInfo);
        }else if (conversationInfo.isBizTypeDocAssistant()) {
            ((BaseConsultChatActivity) getView2()).showInputBar();
            ((BaseConsultChatActivity) getView2()).hideBottomComponent();
            ((BaseConsultChatActivity) getView2()).hideTopHeader();
        } else {
            // Input shows while diagnosing, or while waiting for diagnosis if the user is a doctor
            // or the consult is not quick. For example, a patient waiting on a quick consult gets
            // no input bar.
            if (conversationInfo.isDiagnosing() ||
                    (conversationInfo.isWaitDiagnosed() && (ConsultSdk.isDoctorRole() || !conversationInfo.isQuick()))) {
                ((BaseConsultChatActivity) getView2()).showInputBar();
                ((BaseConsultChatActivity) getView2()).hideBottomComponent();
            } else {
                ((BaseConsultChatActivity) getView2()).hideInputBar();
                // After diagnosis, a patient always sees the WENDA card. A doctor sees a card only
                // when doctor advice must be sent and the smart summary is done: SMARTSUMMARY if
                // one was generated, else WENDA. A doctor whose summary is not done keeps the
                // current bottom component.
                if (conversationInfo.isDiagnosed() &&
                        (ConsultSdk.isPatientRole() || conversationInfo.needSendDoctorAdvice())) {
                    if (ConsultSdk.isPatientRole()) {
                        LogFacade.warn("ConsultPagePresenter", "NotifyConvChangePatientShowBottomCard");
                        ((BaseConsultChatActivity) getView2()).showBottomComponent("WENDA");
                    } else {
                        if(smartSummaryDone) {
                            LogFacade.warn("ConsultPagePresenter", "NotifyConvChangeDoctorShowBottomCard");
                            if(smartSummaryGenerated) {
                                ((BaseConsultChatActivity) getView2()).showBottomComponent("SMARTSUMMARY");
                            } else {
                                ((BaseConsultChatActivity) getView2()).showBottomComponent("WENDA");
                            }
                        }
                    }
                } else {
                    ((BaseConsultChatActivity) getView2()).hideBottomComponent();
                }
            }
        }
        // Stopped conversations get no patient notice update. An open ask on a revisit
        // prescription with left-round data shows 3 and leftRounds. Any other case shows
        // originData's total and available round counts.
        if (!conversationInfo.isStopped()) {
            if ((conversationInfo.isRevisitPrescribe())
                    && conversationInfo.getAskOpened()
                    && conversationInfo.originData.leftRoundsOutData != null
                    && conversationInfo.originData.leftRoundsOutData.data != null) {
                ((BaseConsultChatActivity) getView2()).showPatientNotice(Integer.valueOf(3), Integer.valueOf(conversationInfo.originData.leftRoundsOutData.data.leftRounds));
            } else {
                ((BaseConsultChatActivity) getView2()).showPatientNotice(conversationInfo.originData.totalRoundCount, conversationInfo.originData.availableRoundCount);
            }
        }
        ((BaseConsultChatActivity) getView2()).updateUTPageProperties();
    }



    /**
     * Caches the doctor in the IM user info cache as a single-entry list, stamped with the current
     * time.
     */
    private void saveDoctorToContacts(ConversationInfoVO conversationInfo) {
        List<AHIMDBUserInfo> list = new ArrayList<>();
        AHIMDBUserInfo info = new AHIMDBUserInfo(conversationInfo.getDoctorHavanaId(),
                conversationInfo.getSessionId(),
                conversationInfo.getDoctorName(),
                conversationInfo.getDoctorAvatar());
        info.updateTime = System.currentTimeMillis();
        list.add(info);
        AHIMDBUserInfoCache.getInstance().cacheAll(list);
    }

    /**
     * Any RefreshConvInfoEvent, such as the one PrescribeAction posts, starts a new model request.
     */
    public void onEventMainThread(RefreshConvInfoEvent event) {
        (((ConsultPageModel)getModel())).request();
    }

    /**
     * Hides the bottom component at once, then asks the model to reload the conversation.
     */
    public void onEventMainThread(ConsultConclusionSuccessEvent event) {
        ((BaseConsultChatActivity) getView2()).hideBottomComponent();
        (((ConsultPageModel)getModel())).request();
    }

}
