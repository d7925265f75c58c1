/*
 * Sends tracking events for push arrival, notice acknowledgement and push click. Each method puts
 * an event name pair in ARG1 and ARG2. It serialises the message's domain, business domain,
 * business type and ids into ARG3 as a JSON string. It then sends the map through TrackHelper as
 * page view event 19999. Exceptions while reporting are swallowed, so a failed report never
 * reaches the caller.
 */
package com.briretec.im.push;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.im.model.AHIMNotice;

import java.util.HashMap;
import java.util.Map;

public class PushStatsReporter {

    public static void reportPushArrived(com.briretec.client.model.AHPushMessage pushMessage) {
        try {
            Map<String, String> pageViewMap = new HashMap<>();
            pageViewMap.put("ARG1", "SEND_MSG");
            pageViewMap.put("ARG2", "RECEIVE_PUSH_ACCS");

            Map<String, String> argsMap = new HashMap<>();
            argsMap.put("domain", pushMessage.domain);
            argsMap.put("bizDomain", pushMessage.bizDomain);
            argsMap.put("bizType", pushMessage.bizType);
            argsMap.put("pushId", pushMessage.pushId);
            // The push's messageId goes under agooMid, the same key reportPushClick and
            // reportNoticeAck use for the message id.
            argsMap.put("agooMid", pushMessage.messageId);

            pageViewMap.put("ARG3", JSON.toJSONString(argsMap));

            TrackHelper.trackPageView(null, "19999", pageViewMap);
        } catch (Exception ex) {
        }
    }

    /**
     * 上报通知消息的确认
     */
    public static void reportNoticeAck(AHIMNotice noticeMsg) {
        try {
            Map<String, String> pageViewMap = new HashMap<>();
            pageViewMap.put("ARG1", "NOTICE");
            pageViewMap.put("ARG2", "ACK_NOTICE");

            Map<String, String> argsMap = new HashMap<>();

            // NoticeDispatcher sets agooMid on notices that came by push; a notice without one
            // came from a pull, and source records which.
            if(!TextUtils.isEmpty(noticeMsg.agooMid)) {//agoo消息
                argsMap.put("agooMid", noticeMsg.agooMid);
                argsMap.put("source", "push");
            }else{
                argsMap.put("source", "pull");
            }

            //pull消息agooMid为空
            argsMap.put("noticeId", noticeMsg.noticeId);

            argsMap.put("domain", noticeMsg.domain);
            argsMap.put("bizDomain", noticeMsg.bizDomain);
            argsMap.put("bizType", noticeMsg.bizType);

            pageViewMap.put("ARG3", JSON.toJSONString(argsMap));

            TrackHelper.trackPageView(null, "19999", pageViewMap);
        } catch (Exception ex) {
        }

    }

    /**
     * Reads every field from the click intent's extras, as PushClickHandler receives them; a
     * missing extra is reported as null.
     */
    public static void reportPushClick(Intent intent) {
        if(intent == null) {
            return;
        }

        try {
            Map<String, String> pageViewMap = new HashMap<>();
            pageViewMap.put("ARG1", "PUSH");
            pageViewMap.put("ARG2", "PUSH_CLICK");

            String pushId = intent.getStringExtra("bundle_message_push_id");
            // The bundle_message_id extra is reported as agooMid, matching the other events.
            String accsMid = intent.getStringExtra("bundle_message_id");
            String bizType = intent.getStringExtra("bundle_message_biz_type");
            String bizDomain = intent.getStringExtra("bundle_message_biz_domain");
            String domain = intent.getStringExtra("bundle_message_domain");

            Map<String, String> argsMap = new HashMap<>();
            argsMap.put("domain", domain);
            argsMap.put("bizDomain", bizDomain);
            argsMap.put("bizType", bizType);
            argsMap.put("agooMid", accsMid);
            argsMap.put("pushId", pushId);

            pageViewMap.put("ARG3", JSON.toJSONString(argsMap));

            TrackHelper.trackPageView(null, "19999", pageViewMap);
        } catch (Exception ex) {
        }
    }
}
