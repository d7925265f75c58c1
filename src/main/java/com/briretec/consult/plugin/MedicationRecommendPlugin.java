/*
 * Handles the medication-recommend plugin action from the consult chat page. It records a click
 * event built from the conversation passed in the bundle, then opens the medicine recommendation
 * screen. The conversation held by the hosting ConsultChatActivity supplies the session,
 * follow-up, visit and category values, and the plugin's own args from getArgs() supply the
 * patient user id. If the conversation or its patient base info is missing, nothing opens.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.activity.ConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.utils.UTHelperUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

public class MedicationRecommendPlugin extends BasePagePlugin {
    /**
     * Patch hook. When it is non-null, guarded methods forward their arguments to it and return
     * its result instead of running their own bodies; the same guard recurs in the methods below.
     */
    public static transient IpChange $ipChange;
    /**
     * Refreshed from the host activity on each jump, and it keeps its previous value when the
     * context is not a ConsultChatActivity.
     */
    private ConversationInfoVO conversationInfoVO;

    @Override
    public boolean execute(Bundle bundle, PluginCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)Z", new Object[] {this, bundle, callback})).booleanValue();
        }
        AHLog.Loge(TAG, "execute: params=" + bundle);
        ConversationInfoVO convInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        UTUtils.viewClick((BaseActivity) mContext, "IM-suggestions on drags", "im-quickly", "suggestions-drags", UTHelperUtils.getDoctorUTParamsFromConv(convInfo));
        // The callback is not used, so the manager only sees true here; a missing conversation in
        // the jump is only logged.
        jumpMedicineRecommendedPage(getArgs());
        return true;
    }

    private void jumpMedicineRecommendedPage(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpMedicineRecommendedPage.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        Context context = this.mContext;
        if (context instanceof ConsultChatActivity) {
            this.conversationInfoVO = ((ConsultChatActivity) context).getConvInfo();
        }
        ConversationInfoVO convInfo = this.conversationInfoVO;
        // All three levels must be present because the follow-up id below is read from
        // patientBaseInfoDTO.
        if (convInfo == null || convInfo.originData == null || this.conversationInfoVO.originData.patientBaseInfoDTO == null) {
            AHLog.Loge(TAG, "conversationInfoVO property empty");
            return;
        }
        ConversationInfoDTO conversationInfoDTO = this.conversationInfoVO.originData;
        Bundle jumpArgs = new Bundle();
        jumpArgs.putString("sessionId", conversationInfoDTO.sessionId);
        jumpArgs.putString("patientUserId", bundle.getString("patientUserId"));
        jumpArgs.putString("followUpId", conversationInfoDTO.patientBaseInfoDTO.followUpId);
        jumpArgs.putString("visitId", conversationInfoDTO.visitId);
        jumpArgs.putInt("type", 0);
        jumpArgs.putString("categoryCode", conversationInfoDTO.categoryCode);
        // The target activity is addressed by its class name string, and the six arguments built
        // above are handed to it.
        PageJumpUtil.jumpToActivity(this.mContext, "com.taobao.selvodor.activity.MedicineRecommendedActivity", jumpArgs);
    }
}
