/*
 * Receives the asynchronous drug-match result that the component requests when a send button click
 * happens. It relabels the result for assistant-run conversations, tracks recommended matches, and
 * posts a RecDrugPromptEvent that the component's main-thread handler turns into the prompt text.
 * It reads doctorId, sessionId2 and docAssistant from the shared component when the result
 * arrives, not when the request is made.
 */
package com.briretec.consult.component;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.data.RecDrugMatchInfo;
import com.briretec.consult.drugrec.RecDrugManager;
import com.briretec.consult.event.RecDrugPromptEvent;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

// 获取用药建议结果
class DrugMatchCallback implements RecDrugManager.MatchCallback {
    final ReplyAssistComponent component;

    DrugMatchCallback(ReplyAssistComponent replyAssistComponent) {
        this.component = replyAssistComponent;
    }

    @Override
    public void onMatchResult(boolean isOk, RecDrugMatchInfo drugMatchInfo) {
        // The relabel happens before tracking, so in an assistant session the tracked ab_bucket is
        // always drugRec, whatever bucket the match returned.
        if(component.docAssistant && drugMatchInfo != null) { // 医助
            drugMatchInfo.bucket = "drugRec";
            drugMatchInfo.button = "去推荐";
        }
        if(drugMatchInfo != null && drugMatchInfo.isRecommended) { // track match drug
            Map<String, String> args = new HashMap<String, String>();
            args.put("doctor_id", component.doctorId);
            args.put("conversation_id", component.sessionId2);
            args.put("ab_bucket", drugMatchInfo.bucket);
            args.put("time_cost", String.valueOf(drugMatchInfo.time_cost));
            args.put("type", drugMatchInfo.type);
            args.put("result", drugMatchInfo.result);
            args.put("text", drugMatchInfo.sendText);
            UserTrack.trackEvent("a2ox2.IM.drugRecommend.interpret", "inquiry", args);
        }
        // Posting depends only on isOk, so a null drugMatchInfo can still be posted; the
        // component's handler ignores events whose info is null.
        if(isOk) { // 匹配到药品展示Event
            EventBus.getDefault().post(new RecDrugPromptEvent(drugMatchInfo));
        }
    }
}
