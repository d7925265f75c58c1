/*
 * Drives the flow for supplementing a patient's illness history card. execute stores the plugin
 * args, creates the business once with this plugin as listener, takes conversation info from a
 * ConsultChatActivity host, then requests the patient info. For request type 6, onSuccess branches
 * on the card info status: "1" requests compensate info, "2" offers by dialog to resend the card,
 * and "3" and "4" show acknowledgement dialogs. Replies 7 and 8 toast success, and errors on 6 or
 * 7 toast failure. Loading is dismissed on each path except status "1", where it stays up while
 * the follow-up request runs.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.ConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.utils.TableIndexUtil;
import com.briretec.manager.R;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class IllnessHistoryReplenishPlugin extends BasePagePlugin implements IRemoteBusinessRequestListener {

    private ConversationInfoVO conversationInfoVO;
    /**
     * Refreshed from getArgs on each execute; supplies patientUserId and sessionId to the later
     * requests.
     */
    private Bundle contextArgs;
    /**
     * The listener is attached only when the instance is created, so repeated executes reuse one
     * registration.
     */
    private ConsultBusiness mBusiness;

    public void initialize(Context activity) {
        super.initialize(activity);
        AHLog.Loge(TAG, "initialize");

    }

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Loge(TAG, "execute: params=" + params);

        contextArgs = getArgs();
        if (mBusiness == null) {
            mBusiness = new ConsultBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }

        if (mContext instanceof ConsultChatActivity) {
            // Updated only for a ConsultChatActivity host; otherwise the value from an earlier
            // execute, or null, remains.
            conversationInfoVO = ((ConsultChatActivity) mContext).getConvInfo();
        }

        requestPrescribePatientInfo();

        return true;
    }

    private void requestPrescribePatientInfo() {
        // Without conversation info, only a log is written. Loading is never shown, so nothing
        // needs dismissing.
        if (conversationInfoVO != null && conversationInfoVO.originData != null) {
            ConversationInfoDTO dto = conversationInfoVO.originData;
            String sessionId = dto.sessionId;
            String doctorId = dto.doctorDTO.doctorId;
            String patientUserId = contextArgs.getString("patientUserId");
            String patientId = dto.patientDTO.patientId;
            showLoading();
            // patientUserId comes from the args and goes through TableIndexUtil.parseTableIndex;
            // the other ids come from the DTO.
            mBusiness.getPrescribePatientInfo(doctorId, sessionId, TableIndexUtil.parseTableIndex(patientUserId), patientId);
        } else {
            AHLog.Loge(TAG, "conversationInfoVO empty");
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestCode, int requestId, MtopResponse mtopResponse) {
        // Only ids 6 and 7 produce the failure toast, but every error dismisses loading.
        if (requestId == 6) {
            MessageUtils.showToast("发送失败");
        } else if (requestId == 7) {
            MessageUtils.showToast("发送失败");
        }

        dismissLoading();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestCode, int requestId, Object obj) {
        // request type 6 answers the patient info request
        if (requestId == 6) {
            // The cast requires type 6 replies to carry a PatientInfoDetailOutData.
            PatientInfoDetailOutData patientInfo = (PatientInfoDetailOutData) obj;
            String status = patientInfo.getCardInfoStatus();
            // Statuses are compared as strings from the constant side, so a null status falls to
            // the last else and only dismisses loading.
            if ("1".equals(status)) {
                requestPrescriptionCompensateInfo();
            } else if ("2".equals(status)) {
                dismissLoading();
                MessageUtils.showDialog(mContext, "提示", "是否再次发送补全信息卡给患者", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resending runs only when the user confirms the dialog; cancelling leaves
                        // the card unsent.
                        resendPrescriptionCompensateInfo();
                    }
                }, true);

            } else if ("3".equals(status)) {
                dismissLoading();
                // No click listener is passed, so the dialog only acknowledges the state.
                MessageUtils.showDialog(mContext, "提示", "信息已补充完成", null, mContext.getString(R.string.ah_consult_i_see), false);
            } else if ("4".equals(status)) {
                dismissLoading();
                MessageUtils.showDialog(mContext, "提示", "订单已结束", null, mContext.getString(R.string.ah_consult_i_see), false);
            } else {
                dismissLoading();
            }
        } else if (requestId == 7 || requestId == 8) {
            MessageUtils.showToast("发送成功");

            dismissLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * Skipped entirely when contextArgs is null; both values come from the plugin args rather than
     * the conversation info.
     */
    private void requestPrescriptionCompensateInfo() {
        if (contextArgs != null) {
            String sessionId = contextArgs.getString("sessionId");
            String patiendUserId = contextArgs.getString("patientUserId");
            mBusiness.requestPrescriptionCompensateInfo(sessionId, patiendUserId);
        }
    }

    /**
     * Conversation info is re-read from the host at click time instead of using the field stored
     * by execute.
     */
    private void resendPrescriptionCompensateInfo() {
        ConversationInfoVO convInfo = null;
        if (mContext instanceof ConsultChatActivity) {
            convInfo = ((ConsultChatActivity) mContext).getConvInfo();
        }

        if (convInfo != null && convInfo.originData != null) {
            String sessionId = contextArgs.getString("sessionId");
            // Sends id "0" and card type "INFO", with sessionId from the args and userIndex from
            // the current conversation's originData.
            mBusiness.resendPrescription("0", sessionId, convInfo.originData.userIndex, "INFO");
        } else {
            AHLog.Loge(TAG, "convInfo empty");
        }
    }
}
