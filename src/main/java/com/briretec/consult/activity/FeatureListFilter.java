/*
 * Prepares the chat's feature bar. It first drops features hidden for the current conversation,
 * then applies role-based rules. For doctors it either keeps "healthyRecommend" and logs an
 * exposure, or removes it. For patients it logs an exposure for a prescription request entry. The
 * filtered list, edited in place, then goes to the chat kit's feature items.
 */
package com.briretec.consult.activity;

import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class FeatureListFilter implements UikitConfigHelper2.FeatureConfigCallback {
    final BaseConsultChatActivity activity;
    final ConversationInfoVO conversation;
    final String patientId;
    final String doctorId;

    FeatureListFilter(BaseConsultChatActivity host, ConversationInfoVO conversationInfo, String patientId, String doctorId) {
        this.activity = host;
        this.conversation = conversationInfo;
        this.patientId = patientId;
        this.doctorId = doctorId;
    }

    @Override
    public void onFeaturesLoaded(List<FeatureItemVO> features) {
        // A null list returns early, and the feature bar is left untouched.
        if (features == null) {
            return;
        }

        // Hidden features are removed first, so the exposure checks below only fire for entries
        // that will actually be shown.
        removeHiddenFeatures(features);

        if (ConsultSdk.isDoctorRole() && conversation != null) {
            // Only the first matching entry, either "healthyRecommend" or "quickSetTags", is
            // logged, because the loop breaks on whichever appears first. If "healthyRecommend"
            // comes first, no tag-setting exposure is sent.
            if (conversation.getRecommendRehabilitationProduct()) {
                for (int i = 0; i < features.size(); i++) {
                    FeatureItemVO one = features.get(i);
                    if ("healthyRecommend".equals(one.name)) {
                        Map<String, String> arg = new HashMap<>();
                        // Empty or null ids are sent as "", so the tracking map never holds null
                        // values.
                        arg.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                        arg.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                        arg.put("visitId_id", !TextUtils.isEmpty(conversation.getVisitId()) ? conversation.getVisitId() : "");
                        UserTrack.trackCustomExposure("a2ox2.im.action_bar.0", "fuzhen_rp", arg);
                        break;
                    }
                    if ("quickSetTags".equals(one.name)) {
                        Map<String, String> arg = new HashMap<>();
                        arg.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                        arg.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                        UserTrack.trackCustomExposure("a2ox2.im.action_bar.setTagExp", "inquiryfast", arg);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < features.size(); i++) {
                    FeatureItemVO one = features.get(i);
                    if ("healthyRecommend".equals(one.name)) {
                        // Only the first "healthyRecommend" is removed. The break right after
                        // remove(i) avoids stepping over shifted entries.
                        features.remove(i);
                        break;
                    }
                }
            }
        }
        // This runs independently of the doctor block. If both role checks pass, both rules apply
        // to the same list.
        if (ConsultSdk.isPatientRole() && conversation != null) {
            for (int i = 0; i < features.size(); i++) {
                FeatureItemVO one = features.get(i);
                if ("applyYLPrescription".equals(one.name)) {
                    Map<String, String> arg = new HashMap<>();
                    arg.put("ev_ct", "appbasic");
                    arg.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                    arg.put("user_id", !TextUtils.isEmpty(activity.patientUserId) ? activity.patientUserId : "");
                    arg.put("order_id", !TextUtils.isEmpty(conversation.getVisitId()) ? conversation.getVisitId(): "");
                    // The prescription-request exposure is logged at most once per load, for the
                    // first matching entry. The list is left unchanged.
                    UserTrack.trackCustomExposure("alihospital_app.im.requiremed.0", "appbasic", arg);
                    break;
                }
            }
        }
        activity.imKit.setFeatureItems(features);
    }

    /**
     * This works on the caller's list, so the list must be mutable. The iterator's remove allows
     * deleting while scanning.
     */
    private void removeHiddenFeatures(List<FeatureItemVO> features) {
        List<String> hided = getHiddenFeatureNames();
        Iterator<FeatureItemVO> iter = features.iterator();
        while (iter.hasNext()) {
            FeatureItemVO one = iter.next();
            if (hided.contains(one.name)) {
                iter.remove();
            }
        }
    }

    /**
     * Reads the activity's current conversation rather than the one passed to the constructor.
     * With no current conversation nothing is hidden.
     */
    private List<String> getHiddenFeatureNames() {
        if (activity.getCurrentConversationInfo() == null) {
            return Collections.emptyList();
        }

        List<String> data = new ArrayList<>();
        // The phone-call feature is hidden only when fulfilment info exists and its showCallButton
        // is 0. A missing fulfilment object keeps it visible.
        if (activity.getCurrentConversationInfo().getTidyFulfilVO() != null && activity.getCurrentConversationInfo().getTidyFulfilVO().showCallButton == 0) {
            data.add("phoneCall");
        }
        // The comment-draft feature is hidden outside an active diagnosis, and also for the
        // "revisit_prescribe" category even while diagnosing.
        if (!activity.getCurrentConversationInfo().isDiagnosing() || "revisit_prescribe".equals(activity.getCurrentConversationInfo().getCategotyCode())) {
            data.add("commentDraft");
        }

        return data;
    }
}
