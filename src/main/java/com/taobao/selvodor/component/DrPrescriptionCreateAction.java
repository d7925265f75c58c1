/*
 * Opens the revisit prescription preview for the current consultation, first checking whether the
 * doctor may prescribe. execute captures the container's consultation detail data and its own
 * args, and the later steps read these fields, so execute must run first. With type 1 in params
 * the preview opens at once. Otherwise the prescribe privilege decides: a missing privilege or a
 * revisit category opens the preview directly. Any other category goes through
 * OpenConsultPrescribeHelper, whose confirmation sends an open-service request through
 * ConsultBusiness. A success of request type 3 then reports back here and opens the preview.
 */
package com.taobao.selvodor.component;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.OpenConsultPrescribeHelper;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.business.out.ConsultPrescribePrivilege;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class DrPrescriptionCreateAction extends DrBaseAction implements RequestListener {

    private Bundle paramsArgs;
    /**
     * Args from getArgs(); the consultId, userId and userIndexId keys are read from here when
     * building the preview bundle and the warm-tips request.
     */
    private Bundle contextArgs;
    public static final int TYPE_DIRECT_JUMP = 1;
    public static final String BUNDLE_KEY_TYPE = "type";

    /**
     * Snapshot taken in execute; onSuccess reuses it, so a later jump uses the data as it was when
     * the action last ran.
     */
    private ConsultDetailListOutData mConsultDetailListOutData;
    private ConsultBusiness mBusiness;

    public DrPrescriptionCreateAction(Context context, IDrPageContainer componentContainer) {
        super(context, componentContainer);
        AHLog.Loge(TAG, "initialize");
    }

    @Override
    public boolean execute(Bundle params, ActionCallback callback) {
        AHLog.Loge(TAG, "execute: params=" + params);
        contextArgs = getArgs();
        paramsArgs = params;
        mConsultDetailListOutData = drPageContainer.getConsultDetailListOutData();
        if (mConsultDetailListOutData == null) {
            AHLog.Loge(TAG, "mConsultDetailListOutData empty");
            // Returning false tells the caller nothing was started because there is no
            // consultation data yet.
            return false;
        }
        // getInt defaults to 0, so a missing "type" key takes the privilege-checking path.
        if (params.getInt(BUNDLE_KEY_TYPE, 0) == TYPE_DIRECT_JUMP) {
            jumpRevisitPrescribePreview();
        } else {
            // The business object is created once and reused on later executions, with this action
            // registered as its listener.
            if (mBusiness == null) {
                mBusiness = new ConsultBusiness();
                mBusiness.setRemoteBusinessRequestListener(this);
            }
            tryJumpRevisitPrescribePreview();
        }
        return true;
    }

    private void tryJumpRevisitPrescribePreview() {
        if (mConsultDetailListOutData == null) {
            AHLog.Loge(TAG, "mConsultDetailListOutData empty");
            return;
        }
        ConsultPrescribePrivilege prescribePrivilege = mConsultDetailListOutData.prescribePrivilege;
        if (prescribePrivilege == null) {
            jumpRevisitPrescribePreview();
        } else {
            if (CategoryCode.isRevisit(prescribePrivilege.categoryCode)) {
                jumpRevisitPrescribePreview();
            } else {
                // If openService returns false the preview is not opened here; it opens only if
                // the confirmation listener's request later succeeds and reaches onSuccess with
                // request type 3.
                boolean opened = OpenConsultPrescribeHelper.openService(
                        mContext,
                        prescribePrivilege.allowAdvisoryPrescription,
                        prescribePrivilege.disabledAdvisoryPrescription,
                        prescribePrivilege.disabledAdvisoryPrescriptionReason,
                        prescribePrivilege.agreeProtocol,
                        prescribePrivilege.protocolName,
                        prescribePrivilege.protocolUrl,
                        new OpenConsultPrescribeHelper.OpenConsultPrescribeConfirmListener() {
                            @Override
                            public void tryToOpenConsultPrescribe() {
                                openConsultPrescribe(mConsultDetailListOutData);
                            }
                        });
                if (opened) {
                    jumpRevisitPrescribePreview();
                }
            }
        }
    }

    private void jumpRevisitPrescribePreview() {
        if (mConsultDetailListOutData == null) {
            AHLog.Loge(TAG, "mConsultDetailListOutData empty");
            return;
        }
        // Both objects are required because their patientId and followUpId go into the preview
        // bundle.
        if (mConsultDetailListOutData.patientDTO == null
                || mConsultDetailListOutData.patientBaseInfoDTO == null) {
            AHLog.Loge(TAG, "conversationInfoDTO or its property empty");
            return;
        }

        Bundle bundle = new Bundle();
        String consultId = contextArgs.getString("consultId");
        // The consult id is passed to the preview under the "sessionId" key.
        bundle.putString("sessionId", consultId);
        bundle.putString("patientUserId", contextArgs.getString("userId"));
        bundle.putString("patientId", mConsultDetailListOutData.patientDTO.patientId);
        bundle.putString("followUpId", mConsultDetailListOutData.patientBaseInfoDTO.followUpId);
        bundle.putString("visitId", mConsultDetailListOutData.visitId);
        bundle.putString("userIndexId", contextArgs.getString("userIndexId"));
        bundle.putBoolean("openPatientInfoView", true);
        bundle.putString("categoryCode", mConsultDetailListOutData.categoryCode);

        // Warm tips are requested for every category except "revisit_prescribe", and the request
        // is issued before the preview activity starts.
        if (!"revisit_prescribe".equals(mConsultDetailListOutData.categoryCode)) {
            requestSendWarmTips();
        }

        // The target activity is named by its fully qualified class name string rather than a
        // class reference.
        PageJumpUtil.jumpToActivity(mContext, "com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity", bundle);
    }

    private void requestSendWarmTips() {
        String consultId = contextArgs.getString("consultId");
        String doctorId = DoctorStorage.getInstance().getDoctorId();
        String patientUserId = contextArgs.getString("userId");
        mBusiness.sendWarmTips(doctorId, patientUserId, consultId);
    }

    /**
     * Sends the open-service request with the stored doctor and hospital ids; the outcome comes
     * back through onSuccess or onError below.
     */
    public void openConsultPrescribe(ConsultDetailListOutData data) {
        mBusiness.openConsultPrescribe(DoctorStorage.getInstance().getDoctorId(), DoctorStorage.getInstance().getHospitalIdId());
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int requestType, MtopResponse response) {
        // Only request type 3 errors are shown, and only when the response carries a non-empty
        // message; all other failures are silent here.
        switch (requestType) {
            case 3:
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getRetMsg())) {
                        MessageUtils.showToast(response.getRetMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int requestType, Object data) {
        switch (requestType) {
            case 3:
                MessageUtils.showToast("问诊开方服务开通成功");
                // RefreshConvInfoEvent is posted so subscribers reload conversation info after the
                // service is opened, before the preview is launched with the stored detail data.
                EventBus.getDefault().post(new RefreshConvInfoEvent());
                jumpRevisitPrescribePreview();
                break;
            default:
                break;
        }
    }
}
