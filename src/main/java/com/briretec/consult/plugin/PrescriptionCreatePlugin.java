/*
 * Starts the prescription flow from the consult chat page. execute records a click event, takes
 * the conversation from the hosting ConsultChatActivity, and with type 1 jumps straight to the
 * revisit prescription preview; otherwise it first checks the prescribe privilege. Missing
 * privilege data and revisit categories jump at once; otherwise
 * OpenConsultPrescribeHelper.openService decides, where true jumps now and its confirm listener
 * can send a remote open-service request whose success refreshes the conversation and then jumps.
 * Each jump for a category other than revisit_prescribe also sends a warm-tips request through the
 * shared ConsultBusiness.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.activity.ConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConsultPrescribePrivilege;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.OpenConsultPrescribeHelper;
import com.briretec.consult.utils.UTHelperUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class PrescriptionCreatePlugin extends BasePagePlugin implements IRemoteBusinessRequestListener {
    public static transient IpChange $ipChange;
    public static final String BUNDLE_KEY_TYPE = "type";
    /**
     * Value of the "type" key that skips the privilege check; execute compares against the literal
     * 1.
     */
    public static final int TYPE_DIRECT_JUMP = 1;
    /**
     * Plugin args captured on each execute. They supply patientUserId for the jump, and sessionId,
     * doctorId and patientUserId for the warm-tips request.
     */
    private Bundle contextArgs;
    /**
     * Conversation read from the host activity; the privilege check and the jump use it rather
     * than the bundle's copy.
     */
    private ConversationInfoVO conversationInfoVO;
    /**
     * This plugin is the business's listener, so its responses arrive in onError and onSuccess.
     */
    private ConsultBusiness mBusiness;
    /**
     * Bundle of the latest execute, read for the type key.
     */
    private Bundle paramsArgs;

    @Override
    public void initialize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.(Landroid/content/Context;)V", new Object[] {this, context});
            return;
        }
        // Base initialization runs first; this override adds only a log line.
        super.initialize(context);
        AHLog.Loge(TAG, "initialize");
    }

    @Override
    public boolean execute(Bundle bundle, PluginCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)Z", new Object[] {this, bundle, callback})).booleanValue();
        }
        AHLog.Loge(TAG, "execute: params=" + bundle);
        this.contextArgs = getArgs();
        this.paramsArgs = bundle;
        ConversationInfoVO convInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        // The bundle's conversation only feeds the tracking parameters and the null check below,
        // while the flow itself uses the activity's conversation.
        UTUtils.viewClick((BaseActivity) this.mContext, "IM-Consulation Prescription", "im-quickly", "prescription", UTHelperUtils.getDoctorUTParamsFromConv(convInfo));
        Context context = this.mContext;
        if (context instanceof ConsultChatActivity) {
            this.conversationInfoVO = ((ConsultChatActivity) context).getConvInfo();
        }
        // A missing bundle conversation returns false and nothing opens.
        if (convInfo == null) {
            AHLog.Loge(TAG, "conversationInfoVO empty");
            return false;
        } else if (this.paramsArgs.getInt("type", 0) == 1) {
            jumpRevisitPrescribePreview();
            return true;
        } else {
            // Created once per plugin instance. Because the manager caches plugins per page, later
            // executes reuse the same business and listener.
            if (this.mBusiness == null) {
                this.mBusiness = new ConsultBusiness();
                this.mBusiness.setRemoteBusinessRequestListener(this);
            }
            tryJumpRevisitPrescribePreview();
            return true;
        }
    }

    private void tryJumpRevisitPrescribePreview() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("tryJumpRevisitPrescribePreview.()V", new Object[] {this});
            return;
        }
        ConversationInfoVO convInfo = this.conversationInfoVO;
        // Without conversation details there is no jump and no request, only a log line.
        if (convInfo.originData == null) {
            AHLog.Loge(TAG, "conversationInfoVO its property empty");
        } else if (convInfo.originData.prescribePrivilege == null) {
            jumpRevisitPrescribePreview();
        } else {
            final ConsultPrescribePrivilege consultPrescribePrivilege = convInfo.originData.prescribePrivilege;
            // Revisit categories jump without going through the helper.
            if (CategoryCode.isRevisit(consultPrescribePrivilege.categoryCode)) {
                jumpRevisitPrescribePreview();
            } else if (OpenConsultPrescribeHelper.openService(this.mContext, consultPrescribePrivilege.allowAdvisoryPrescription, consultPrescribePrivilege.disabledAdvisoryPrescription, consultPrescribePrivilege.disabledAdvisoryPrescriptionReason, consultPrescribePrivilege.agreeProtocol, consultPrescribePrivilege.protocolName, consultPrescribePrivilege.protocolUrl, new OpenConsultPrescribeHelper.OpenConsultPrescribeConfirmListener() {
                public static transient IpChange $ipChange;

                @Override
                public void tryToOpenConsultPrescribe() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("tryToOpenConsultPrescribe.()V", new Object[] {this});
                    } else {
                        PrescriptionCreatePlugin prescriptionCreatePlugin = PrescriptionCreatePlugin.this;
                        // Reads the conversation held at confirmation time; the jump then follows
                        // from onSuccess once the open request succeeds.
                        prescriptionCreatePlugin.openConsultPrescribe(prescriptionCreatePlugin.conversationInfoVO.originData);
                    }
                }
            })) {
                jumpRevisitPrescribePreview();
            }
        }
    }

    private void jumpRevisitPrescribePreview() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpRevisitPrescribePreview.()V", new Object[] {this});
            return;
        }
        ConversationInfoVO convInfo = this.conversationInfoVO;
        if (convInfo == null) {
            AHLog.Loge(TAG, "conversationInfoVO empty");
            return;
        }
        ConversationInfoDTO conversationInfoDTO = convInfo.originData;
        // patientDTO is required here because patientId goes into the preview arguments.
        if (conversationInfoDTO == null || conversationInfoDTO.patientDTO == null || conversationInfoDTO.patientBaseInfoDTO == null) {
            AHLog.Loge(TAG, "conversationInfoDTO or its property empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", conversationInfoDTO.sessionId);
        bundle.putString("patientUserId", this.contextArgs.getString("patientUserId"));
        bundle.putString("patientId", conversationInfoDTO.patientDTO.patientId);
        bundle.putString("followUpId", conversationInfoDTO.patientBaseInfoDTO.followUpId);
        bundle.putString("visitId", conversationInfoDTO.visitId);
        bundle.putString("userIndexId", conversationInfoDTO.userIndex);
        bundle.putBoolean("openPatientInfoView", true);
        bundle.putString("categoryCode", conversationInfoDTO.categoryCode);
        // Warm tips go out for every category except revisit_prescribe, and they are sent before
        // the preview starts.
        if (!"revisit_prescribe".equals(conversationInfoDTO.categoryCode)) {
            requestSendWarmTips();
        }
        PageJumpUtil.jumpToActivity(this.mContext, "com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity", bundle);
    }

    private void requestSendWarmTips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestSendWarmTips.()V", new Object[] {this});
            return;
        }
        // These ids come from the plugin args captured in execute, not from the conversation.
        String sessionId = this.contextArgs.getString("sessionId");
        String doctorId = this.contextArgs.getString("doctorId");
        String patientUserId = this.contextArgs.getString("patientUserId");

        this.mBusiness.sendWarmTips(doctorId, patientUserId, sessionId);
    }

    public void openConsultPrescribe(ConversationInfoDTO conversationInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openConsultPrescribe.(Lcom/briretec/consult/business/out/ConversationInfoDTO;)V", new Object[] {this, conversationInfoDTO});
            return;
        }
        DoctorDTO doctorDTO = conversationInfoDTO.doctorDTO;
        // Without a doctor nothing is sent, and the flow stops with no message.
        if (doctorDTO != null) {
            this.mBusiness.openConsultPrescribe(doctorDTO.doctorId, doctorDTO.hospitalId);
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object obj, int requestType, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[] {this, remoteBusiness, obj, Integer.valueOf(requestType), mtopResponse});
        } else if (requestType == 3 && mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
            MessageUtils.showToast(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object obj, int requestType, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[] {this, remoteBusiness, obj, Integer.valueOf(requestType), data});
        } else if (requestType == 3) {
            MessageUtils.showToast("问诊开方服务开通成功");
            // The conversation refresh is announced through EventBus, and the preview then opens
            // with the conversation this plugin already holds.
            EventBus.getDefault().post(new RefreshConvInfoEvent());
            jumpRevisitPrescribePreview();
        }
    }

    // Lets a patch reach the superclass implementation by method signature.
    public static Object ipc$super(PrescriptionCreatePlugin plugin, String methodName, Object... args) {
        try {
            // Dispatches on the hash of the method name; an unknown name becomes an
            // InstantReloadException that names this class.
            switch (methodName.hashCode()) {
                case -505611375:
                    plugin.super$initialize((Context) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/briretec/consult/plugin/PrescriptionCreatePlugin"));
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked ones included, by way of rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave without a throws clause; the
     * RuntimeException return type is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives ipc$super a callable path to the base initialize that bypasses this class's override.
     */
    private void super$initialize(Context context) {
        super.initialize(context);
    }
}
