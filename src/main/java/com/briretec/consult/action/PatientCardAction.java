/*
 * Drives the doctor-side patient information card flow. handleRequest captures the chat launch
 * extras and the current conversation, then asks ConsultBusiness for the patient's card status.
 * For request 6, onSuccess branches on that status. It may send the default compensation card at
 * once, ask first through a dialog whose listener calls back into resendPrescriptionInfo or
 * requestCardCompensate, or report that the order has ended. A progress indicator is shown before
 * the status request and hidden on errors, on send results and on every status branch except the
 * immediate send.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ShardIndex;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * ################################################################################
 * ### 功能：医生端：补卡信息
 * ### 提供方式：功能提供
 * ### 入参：
 * ###     必须：patientUserId：打开聊天时传入
 * ################################################################################
 */
public class PatientCardAction extends BasePagePlugin implements RequestListener {
    /**
     * Created on the first request with this plugin as its listener, then reused for later
     * requests.
     */
    private ConsultBusiness business;
    /**
     * Launch extras from the chat, read by requestPatientInfo and by both follow-up sends.
     */
    private Bundle params;
    /**
     * Only replaced when the host is a BaseConsultChatActivity; otherwise the value from an
     * earlier request is kept.
     */
    private ConversationInfoVO conversation;

    @Override
    public void attach(ChatContext ctx) {
        super.attach(ctx);
        LogFacade.error(tag, "initialize");
    }

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback pluginCallback) {
        LogFacade.error(tag, "execute: params=" + bundle);
        // The extras are stored before any request is made so the dialog callbacks can later read
        // sessionId and patientUserId.
        this.params = getIntentExtras();

        if (this.business == null) {
            this.business = new ConsultBusiness();
            this.business.setRemoteBusinessRequestListener(this);
        }

        if (this.host.getContext() instanceof BaseConsultChatActivity) {
            this.conversation = ((BaseConsultChatActivity)this.host.getContext()).getCurrentConversationInfo();
        }

        this.requestPatientInfo();
        return true;
    }

    private void requestPatientInfo() {
        if (this.conversation != null && this.conversation.originData != null) {
            ConversationInfoDTO conversationInfo = this.conversation.originData;
            String sessionId = conversationInfo.sessionId;
            // doctorDTO and patientDTO are expected to be non-null whenever originData is present.
            String doctorId = conversationInfo.doctorDTO.doctorId;
            String patientUserId = this.params.getString("patientUserId");
            String patientId = conversationInfo.patientDTO.patientId;
            this.showProgress();
            // patientUserId is passed through ShardIndex.computeShard before sending; the status
            // reply is handled under request id 6 in onSuccess.
            this.business.getPrescribePatientInfo(doctorId, sessionId, ShardIndex.computeShard(patientUserId), patientId);
        } else {
            // No request is sent on this path, so no progress indicator was shown and none needs
            // hiding.
            LogFacade.error(this.tag, "conversationInfoVO empty");
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int requestId, MtopResponse mtopResponse) {
        // Ids 6 and 7 show the same failure toast. Any failure, including id 8, hides the progress
        // indicator.
        if (requestId == 6) {
            MessageUtils.showToast("发送失败");
        } else if (requestId == 7) {
            MessageUtils.showToast("发送失败");
        }
        this.hideProgress();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestId, Object result) {
        if (requestId == 6) {
            PatientInfoDetailOutData outData = (PatientInfoDetailOutData)result;
            String value = outData.getCardInfoStatus();
            // Status 1 sends the default compensation card straight away and keeps the progress
            // indicator visible until the send result arrives.
            if ("1".equals(value)) {
                this.requestCardCompensate();
            } else if ("2".equals(value)) {
                this.hideProgress();
                // Status 2 confirms and then resends the information card through
                // ResendClickListener. Status 3 asks the same question but confirms into
                // requestCardCompensate.
                MessageUtils.showDialog(this.host.getContext(), "提示", "是否再次发送补全信息卡给患者", new ResendClickListener(this), true);
            } else if ("3".equals(value)) {
                this.hideProgress();
                MessageUtils.showDialog(this.host.getContext(), "提示", "是否再次发送补全信息卡给患者", new CompensateClickListener(this), true);
            } else if ("4".equals(value)) {
                this.hideProgress();
                // Status 4 only reports that the order has ended, with one acknowledge button and
                // no click listener.
                MessageUtils.showDialog(this.host.getContext(), "提示", "订单已结束", null, "知道了", false);
            } else {
                this.hideProgress();
            }
        } else if (requestId == 7 || requestId == 8) {
            // Both send replies, 7 and 8, end the flow with a success toast.
            MessageUtils.showToast("发送成功");
            this.hideProgress();
        } else {
            this.hideProgress();
        }
    }

    //请求默认类型的补卡数据
    final void requestCardCompensate() {
        // Runs for status 1 and from CompensateClickListener. It returns quietly if handleRequest
        // has not yet stored params, and otherwise sends the default card for the session and
        // patient user from the launch extras.
        if (this.params == null) {
            return;
        }

        String sessionId = this.params.getString("sessionId");
        String patientUserId = this.params.getString("patientUserId");
        this.business.requestPrescriptionCompensateInfo(sessionId, patientUserId, "default");
    }

    //重发发送补卡信息
    final void resendPrescriptionInfo() {
        // Called from ResendClickListener. It rereads the conversation from the host instead of
        // using the stored field, then sends record id "0" with card type INFO and type default.
        ConversationInfoVO convInfo = null;
        if(this.host.getContext() instanceof BaseConsultChatActivity){
            convInfo = ((BaseConsultChatActivity)this.host.getContext()).getCurrentConversationInfo();
        }
        if (convInfo != null && convInfo.originData != null) {
            // params is read without a guard, so it relies on handleRequest having run; the dialog
            // that leads here is only shown after it has run.
            String sessionId = this.params.getString("sessionId");
            String userIndex = convInfo.originData.userIndex;
            this.business.resendPrescription("0", sessionId, userIndex, "INFO", "default");
        } else {
            LogFacade.error(this.tag, "convInfo empty");
        }
    }

}
