/*
 * Handles the illness history action. It reads the patient's card info status and then either
 * requests the supplement card, offers to resend it, or reports that the information is complete
 * or the order has ended. All requests go through one ConsultBusiness created on the first
 * execute, with this handler as its listener, so every reply arrives in onSuccess or onError keyed
 * by identifier. Consult id, user id and user index id come from the activity's intent extras; the
 * patient id comes from the host's conversation info.
 */
package com.taobao.selvodor.consult;

import android.content.Context;
import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.util.ShardIndex;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class IllnessHistoryHandler extends ActionHandler implements RequestListener {

    private Bundle arguments;
    private ConsultBusiness business;
    /**
     * Taken from the host on each execute; queryPatientInfo sends nothing while it is null.
     */
    private ConsultDetailListOutData conversationInfo;

    public IllnessHistoryHandler(Context context, ConsultPageHost host) {
        super(context, host);
    }

    /**
     * Always returns true, and the callback is not used. The business object is created once and
     * reused on later calls.
     */
    @Override
    public boolean execute(Bundle params, ResultCallback callback) {
        LogFacade.error(tag, "execute: params=" + params);
        // Kept so that requestCompensateInfo can return early when the activity had no extras.
        arguments = getIntentExtras();
        if (business == null) {
            business = new ConsultBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        conversationInfo = host.getConversationInfo();
        queryPatientInfo();
        return true;
    }

    private void queryPatientInfo() {
        if (conversationInfo == null) {
            LogFacade.error(tag, "conversationInfoVO empty");
            return;
        }
        String visitId = getIntentExtras().getString("consultId");
        String userId = getIntentExtras().getString("userId");
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String patientId = conversationInfo.patientDTO.patientId;
        // onRequestError shows the host error before the request is sent.
        onRequestError();
        // The shard index is computed from the user id, not the patient id.
        business.getPrescribePatientInfo(doctorId, visitId, ShardIndex.computeShard(userId), patientId);
    }

    /**
     * Identifiers 6 and 7 show a send-failed toast; every error then goes through onRequestFailed.
     */
    @Override
    public void onError(RemoteRequest request, Object data, int identifier, MtopResponse responseObj) {
        if (identifier == 6) {
            MessageUtils.showToast("发送失败");
        } else if (identifier == 7) {
            MessageUtils.showToast("发送失败");
        }
        this.onRequestFailed();
    }

    /**
     * Identifier 6 is the patient info reply. Identifiers 7 and 8 both show a sent-successfully
     * toast and notify the host. Every branch calls onRequestFailed, which shows the host error,
     * except status "1", which sends a further request instead.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object data, int identifier, Object responseObj) {
        if (identifier == 6) {
            // 补充信息
            PatientInfoDetailOutData outData = (PatientInfoDetailOutData) responseObj;
            // "1" requests the supplement card, "2" asks whether to resend it, "3" says the
            // information is complete, and "4" says the order has ended. Any other value,
            // including null, only calls onRequestFailed.
            String cardInfoStatus = outData.getCardInfoStatus();
            if ("1".equals(cardInfoStatus)) {
                // 未补充, 发起补卡
                requestCompensateInfo();
            } else if ("2".equals(cardInfoStatus)) {
                this.onRequestFailed();
                // Choosing a dialog button runs ResendDialogListener, which calls
                // resendPrescription.
                MessageUtils.showDialog(this.context, "提示", "是否再次发送补全信息卡给患者"
                        , new ResendDialogListener(this), true);
            } else if ("3".equals(cardInfoStatus)) {
                // 已经补充完整, 提示
                this.onRequestFailed();
                MessageUtils.showDialog(this.context, "提示", "信息已补充完成", null,
                    context.getString(ConsultResources.StringRes.ah_consult_i_see), false);
            } else if ("4".equals(cardInfoStatus)) {
                // 订单已结束
                this.onRequestFailed();
                MessageUtils.showDialog(this.context, "提示", "订单已结束", null,
                    context.getString(ConsultResources.StringRes.ah_consult_i_see), false);
            } else {
                this.onRequestFailed();
            }
        } else if (identifier == 7) {
            MessageUtils.showToast("发送成功");
            this.onRequestFailed();
            this.host.onSendSuccess();
        } else if (identifier == 8) {
            MessageUtils.showToast("发送成功");
            this.onRequestFailed();
            this.host.onSendSuccess();
        } else {
            this.onRequestFailed();
        }
    }

    /**
     * Returns early when execute found no intent extras; otherwise it sends the consult and user
     * ids with the fixed value "default".
     */
    private void requestCompensateInfo() {
        if (arguments == null) {
            return;
        }
        String visitId = getIntentExtras().getString("consultId");
        String userId = getIntentExtras().getString("userId");
        business.requestPrescriptionCompensateInfo(visitId, userId, "default");
    }

    /**
     * Reached from the resend dialog. Reads the ids again from the intent extras and sends them
     * with the fixed values "0", "INFO" and "default".
     */
    final void resendPrescription() {
        String userIndexId = getIntentExtras().getString("userIndexId");
        String visitId = getIntentExtras().getString("consultId");
        business.resendPrescription("0", visitId, userIndexId, "INFO", "default");
    }

}
