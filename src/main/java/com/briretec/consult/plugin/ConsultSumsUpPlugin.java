/*
 * Opens the page for writing a consultation conclusion. execute logs a click event and refuses
 * while an RTC call is active. It reads the conversation info from params and patientUserId from
 * the plugin's own args. Only when sessionId, doctorId, patientUserId and visitId are all
 * non-empty does it call jumpConclusionPage. That method copies these values plus order id,
 * patient id and category code into a Bundle and starts the conclusion activity by class name. The
 * returned boolean tells whether the page was opened.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.activity.ConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.rtc.BrireTecRtcSDK;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

public class ConsultSumsUpPlugin extends BasePagePlugin {

    private ConversationInfoVO conversationInfoVO;

    public void initialize(Context activity) {
        super.initialize(activity);
        AHLog.Logd(TAG, "initialize");

    }

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        boolean success = false;

        AHLog.Logd(TAG, "execute: params=" + params);

        // getSerializable yields null when the key is absent, and the later check then returns
        // false.
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");

        // The click is recorded before any check, so it is logged even when the call or parameter
        // checks stop the jump. The cast requires the host context to be a BaseActivity.
        UTUtils.viewClick((BaseActivity) mContext,  "IM-Consulation Summay", "im-quickly", "summay",
                UTHelperUtils.getDoctorUTParamsFromConv(conversationInfoVO));

        // During an active call a toast asks the user to try later and the method returns false
        // without opening anything.
        if (BrireTecRtcSDK.isInCall()){
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        // patientUserId is taken from the plugin's arguments, not from the params passed to
        // execute.
        Bundle bundle = getArgs();
        String patientUserId = bundle.getString("patientUserId");

        if (mContext instanceof ConsultChatActivity) {
            this.conversationInfoVO = ((ConsultChatActivity) mContext).getConvInfo();
        }

        // The check applies to the info read from params; without it or its originData, false is
        // returned and nothing opens.
        if (conversationInfoVO == null || conversationInfoVO.originData == null) {
            AHLog.Logd(TAG, "conversationInfoVO params empty");
            return success;
        }

        String sessionId = conversationInfoVO.originData.sessionId;
        String doctorId = conversationInfoVO.originData.doctorDTO.doctorId;
        String visitId = conversationInfoVO.originData.visitId;
        // TextUtils.isEmpty treats null and "" alike. For example, with visitId "" the else branch
        // logs "required params empty" and success stays false.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(doctorId)
                && !TextUtils.isEmpty(patientUserId) && !TextUtils.isEmpty(visitId)) {
            success = true;
            jumpConclusionPage(sessionId, doctorId, patientUserId, visitId,
                    conversationInfoVO.getOrderId(), conversationInfoVO.getPatientId(),
                    conversationInfoVO.getCategotyCode());
        } else {
            AHLog.Logd(TAG, "required params empty");
        }

        return success;
    }

    /**
     * The keys match the parameter names. orderId, patientId and categoryCode are not checked and
     * may be null. The target activity is named by its fully qualified class string.
     */
    private void jumpConclusionPage(String sessionId, String doctorId, String patientUserId,
                                    String visitId, String orderId, String patientId,
                                    String categoryCode) {
        Bundle resultBundle = new Bundle();
        resultBundle.putString("sessionId", sessionId);
        resultBundle.putString("doctorId", doctorId);
        resultBundle.putString("patientUserId", patientUserId);
        resultBundle.putString("visitId", visitId);
        resultBundle.putString("orderId", orderId);
        resultBundle.putString("patientId", patientId);
        resultBundle.putString("categoryCode", categoryCode);
        PageJumpUtil.jumpToActivity(mContext, "com.briretec.consult.activity.ConsultEditConclusionActivity", resultBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
