/*
 * Resends a prescription or patient-information card for a chat session. handleRequest stores the
 * record, session, card and type values from the request bundle and the patient user id from the
 * launch extras, then asks for the patient's card status. For request 6, onSuccess sends the
 * default compensation card for status 3, shows an order-ended dialog for status 4, and otherwise
 * resends the stored record. A successful send reply, id 7 or 8, shows a toast and posts a
 * ForcePullNewMessageEvent on the default EventBus.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.event.ForcePullNewMessageEvent;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * ################################################################################
 * ### 功能：医生端：开方重发，行医的话补卡信息重发
 * ### 提供方式：功能提供
 * ### 入参：
 * ###     sessionId：会话id
 * ###     userIndex：用户尾号
 * ###     cardType：卡片类型
 * ###     type：must or default
 * ###     id：处方id
 * ################################################################################
 */
public class PrescriptionResendAction extends BasePagePlugin implements RequestListener {
    private ConsultBusiness business;
    /**
     * Defaults to "0" when the request bundle carries no id.
     */
    private String recordId;
    private String userIndex;
    private String cardType;
    private String type;
    private String patientUserId;
    private String sessionId;
    private String doctorId;
    private String patientId;
    private Bundle params;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback pluginCallback) {
        this.params = getIntentExtras();
        this.patientUserId = params.getString("patientUserId");
        this.recordId = bundle.getString("id", "0");
        this.sessionId = bundle.getString("sessionId");
        this.userIndex = bundle.getString( "userIndex");
        this.cardType = bundle.getString("cardType");
        this.type = bundle.getString("type");
        this.doctorId  = bundle.getString("doctorId");
        this.patientId = bundle.getString("patientId");


        // The listener is set on every call because getBusiness does not set it when it creates
        // the instance.
        this.getBusiness().setRemoteBusinessRequestListener(this);
        this.showProgress();
        //value取值（补卡类型：1已补全，2必须补全，3默认可不补,4已结束）
        this.getBusiness().getPrescribePatientInfo(this.doctorId, this.sessionId, "", this.patientId);
        return true;
    }

    private ConsultBusiness getBusiness() {
        if (business == null) {
            business = new ConsultBusiness();
        }
        return business;
    }

    @Override
    public void onDestroy() {
        // Clearing the field means a later request builds a new instance and registers on it.
        business = null;
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Every failure, whichever request it belongs to, hides progress and shows the same toast.
        hideProgress();
        MessageUtils.showToast("发送失败");
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestId, Object result) {
        // Progress is hidden before branching, so the status 3 send and the resend both run
        // without an indicator.
        this.hideProgress();
        if (requestId == 6){
            PatientInfoDetailOutData outData = (PatientInfoDetailOutData)result;
            String value = outData.getCardInfoStatus();
            if ("3".equals(value)){
                // Status 3 replaces the requested type with default, and the field keeps that
                // value afterwards.
                this.type = "default";
                getBusiness().requestPrescriptionCompensateInfo(sessionId, patientUserId, type);
                return;
            }
            else if ("4".equals(value)){
                MessageUtils.showDialog(this.host.getContext(), "提示", "订单已结束", null, "知道了", false);
                return;
            }
            // Any status other than 3 or 4, including null, falls through to resending the stored
            // record with the caller's card type and type.
            getBusiness().resendPrescription(this.recordId, this.sessionId, this.userIndex, this.cardType, this.type);
        }else if (requestId == 7 || requestId == 8){
            //只有成功才调用
            MessageUtils.showToast("发送成功");
            EventBus.getDefault().post(new ForcePullNewMessageEvent());
        }
    }

}
