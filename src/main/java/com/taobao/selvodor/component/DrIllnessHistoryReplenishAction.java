/*
 * Fetches the patient-info status for the current consultation. Depending on that status, it sends
 * the supplement-information card, asks before resending it, or tells the doctor that nothing
 * needs sending. execute creates the ConsultBusiness once, with this action as its listener, and
 * then starts the status request. Every result comes back through onSuccess or onError, which
 * branch on the request type number. A type-6 success with status "1" goes straight into the send
 * request, so the loading indicator stays up until that second request answers.
 */
package com.taobao.selvodor.component;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.utils.TableIndexUtil;
import com.briretec.manager.R;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class DrIllnessHistoryReplenishAction extends DrBaseAction implements RequestListener {
    /**
     * Taken from the page container on each execute; its patientDTO supplies the patient id for
     * the status request.
     */
    private ConsultDetailListOutData detailListOutData;
    /**
     * Card status values from PatientInfoDetailOutData.getCardInfoStatus(). They are compared with
     * equals on the constant, so a null status falls through to the final else in onSuccess.
     */
    private static final String SEND_PATIENTINFO_CARD = "1";                     //发送信息卡
    private static final String SEND_PATIENTINFO_CARD_AGAIN = "2";                     //再次发送信息卡
    private static final String SEND_PATIENTINFO_CARD_COMPLETED = "3";                    //信息已补充完成
    private static final String SEND_PATIENTINFO_ORDER_COMPLETED = "4";                    //订单已完成
    public DrIllnessHistoryReplenishAction(Context context, IDrPageContainer drPageContainer) {
        super(context, drPageContainer);
    }

    private ConsultBusiness mBusiness;
    private Bundle contextArgs;

    @Override
    public boolean execute(Bundle params, ActionCallback callback) {
        AHLog.Loge(TAG, "execute: params=" + params);
        contextArgs = getArgs();

        // Created lazily, so repeated executes reuse one business object and one listener
        // registration.
        if (mBusiness == null){
            mBusiness = new ConsultBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        detailListOutData = drPageContainer.getConsultDetailListOutData();
        requestPrescribePatientInfo();
        return true;
    }

    private void requestPrescribePatientInfo() {
        // Without consultation detail there is no patient id. The request is then skipped before
        // showLoading, so no loading indicator is left open.
        if (detailListOutData == null) {
            AHLog.Loge(TAG, "conversationInfoVO empty");
            return;
        }
        String sessionId = getArgs().getString("consultId");
        String patiendUserId = getArgs().getString("userId");
        String docId = DoctorStorage.getInstance().getDoctorId();
        String patientId = detailListOutData.patientDTO.patientId;
        showLoading();
        // The user id from the args is turned into a table index before the request; the doctor id
        // comes from local storage, not from the args.
        mBusiness.getPrescribePatientInfo(docId, sessionId, TableIndexUtil.parseTableIndex(patiendUserId), patientId);
    }


    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int i, MtopResponse mtopResponse) {
         // Only request types 6 and 7 get a failure toast, but any error dismisses the loading
         // indicator.
         if (i == 6){
             MessageUtils.showToast("发送失败");
         }else if(i == 7){
             MessageUtils.showToast("发送失败");
         }
        dismissLoading();
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int i, Object paramObject2) {
        if (i == 6){
            PatientInfoDetailOutData outData = (PatientInfoDetailOutData) paramObject2;
            String  cardStatus = outData.getCardInfoStatus();
            if(SEND_PATIENTINFO_CARD.equals(cardStatus)) {
                requestPrescriptionCompensateInfo();
            }else if(SEND_PATIENTINFO_CARD_AGAIN.equals(cardStatus)) {
                //再次发送确认框
                dismissLoading();
                // Loading is dismissed before the confirmation dialog, and the resend only runs
                // when the positive button is tapped.
                MessageUtils.showDialog(mContext, "提示", "是否再次发送补全信息卡给患者", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resendPrescriptionCompensateInfo();
                    }
                }, true);
            }else if(SEND_PATIENTINFO_CARD_COMPLETED.equals(cardStatus)){
                dismissLoading();
                MessageUtils.showDialog(mContext, "提示", "信息已补充完成", null, mContext.getString(R.string.ah_consult_i_see), false);
            }else if(SEND_PATIENTINFO_ORDER_COMPLETED.equals(cardStatus)){
                dismissLoading();
                MessageUtils.showDialog(mContext, "提示", "订单已结束", null, mContext.getString(R.string.ah_consult_i_see), false);
            }else{
                dismissLoading();
            }
        }else if(i == 7){
            // Type 7 and type 8 successes are handled the same way: toast, dismiss loading, then
            // ask the page container to reload its latest data.
            MessageUtils.showToast("发送成功");
            dismissLoading();
            drPageContainer.requestLastData();
        }else if (i == 8) {
            MessageUtils.showToast("发送成功");
            dismissLoading();
            drPageContainer.requestLastData();
        } else {
            dismissLoading();
        }
    }

    private void requestPrescriptionCompensateInfo() {
        if (contextArgs != null) {
            String sessionId = getArgs().getString("consultId");
            String patiendUserId = getArgs().getString("userId");
            mBusiness.requestPrescriptionCompensateInfo(sessionId, patiendUserId);
        }
    }

    /**
     * Unlike the other requests, this reads the "userIndexId" argument rather than "userId", and
     * passes the fixed values "0" and "INFO".
     */
    private void resendPrescriptionCompensateInfo() {
        String userIndex = getArgs().getString("userIndexId");
        String sessionId = getArgs().getString("consultId");
        mBusiness.resendPrescription("0", sessionId, userIndex, "INFO");
    }

}
