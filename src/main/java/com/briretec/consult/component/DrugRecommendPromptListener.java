/*
 * Handles the drug prompt view's show, close and two click callbacks. Each one tracks an event
 * keyed by doctor id, conversation id, bucket and drug names, taken from the shared component.
 * Both click callbacks also post a GotoRecDrugSearchPageEvent, which the component turns into a
 * page jump. In assistant-run conversations the prescribe click is refused with a toast, and
 * nothing is tracked or posted.
 */
package com.briretec.consult.component;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.event.GotoRecDrugSearchPageEvent;
import com.briretec.consult.view.RecDrugPromptView;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

// 点击推荐的回调接口
class DrugRecommendPromptListener implements RecDrugPromptView.RecDrugClickListener {
    final ReplyAssistComponent component;

    DrugRecommendPromptListener(ReplyAssistComponent replyAssistComponent) {
        this.component = replyAssistComponent;
    }
    @Override
    public void onShow(String bucket, String drugNames) {
        // 能推药展现
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", component.doctorId);
        args.put("conversation_id", component.sessionId2);
        args.put("ab_bucket", bucket);
        args.put("drug_names", drugNames);
        // The exposure is tied to recDrugPromptView, which getContentView assigns just before it
        // creates this listener, so the view is already set when the prompt can be shown.
        UserTrack.trackExposure("a2ox2.IM.drugRecommend.exp", component.recDrugPromptView, "inquiry", args);
    }

    @Override
    public void onClose(String bucket, String drugNames) {
        // 能推药关闭
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", component.doctorId);
        args.put("conversation_id", component.sessionId2);
        args.put("ab_bucket", bucket);
        args.put("drug_names", drugNames);
        UserTrack.trackEvent("a2ox2.IM.drugRecommend.close", "inquiry", args);
    }

    @Override
    public void onPrescribeClick(String bucket, String drugNames) {
        // 推荐开药点击
        if(component.docAssistant) { // 医助
            MessageUtils.showToast("暂不满足开通要求，若有疑问可联系客服咨询4000000000");
            return;
        }
        Map<String, String> args1 = new HashMap<String, String>();
        args1.put("doctor_id", component.doctorId);
        args1.put("conversation_id", component.sessionId2);
        args1.put("ab_bucket", bucket);
        args1.put("recommend_type", "prescription");
        args1.put("drug_names", drugNames);
        UserTrack.trackEvent("a2ox2.IM.drugRecommend.clk", "inquiry", args1);
        // drugPrescribe is not drugRecommend, so the component's jump handler takes its
        // add-prescription branch, which also carries patient, category, visit and patient user
        // ids.
        EventBus.getDefault().post(new GotoRecDrugSearchPageEvent("drugPrescribe", drugNames));
    }

    @Override
    public void onRecommendClick(String bucket, String drugNames) {
        // 点击药品推荐
        Map<String, String> args1 = new HashMap<String, String>();
        args1.put("doctor_id", component.doctorId);
        args1.put("conversation_id", component.sessionId2);
        args1.put("ab_bucket", bucket);
        // Both clicks share one event id and differ only in recommend_type (drug vs prescription),
        // which tells them apart in tracking.
        args1.put("recommend_type", "drug");
        args1.put("drug_names", drugNames);
        UserTrack.trackEvent("a2ox2.IM.drugRecommend.clk", "inquiry", args1);
        // The type drugRecommend selects the shorter recommendation URL in the component's jump
        // handler.
        EventBus.getDefault().post(new GotoRecDrugSearchPageEvent("drugRecommend", drugNames));
    }
}
