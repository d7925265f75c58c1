/*
 * Runs on the main thread after ConsultRedDotHandler posts it, and sends one snapshot of red-dot
 * counts to Flutter as a FlutterBoost event.
 */
package com.taobao.alijk.dr.flutter;

import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;

import java.util.HashMap;
import java.util.Map;

class RedDotEventTask implements Runnable {
    final ConsultRedDotHandler owner;
    final RedDotNumOutData data;

    RedDotEventTask(ConsultRedDotHandler owner, RedDotNumOutData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Renames the count fields to the keys Dart reads: advicingCount to consultingCount,
        // waitAdviceCount to waitToReplyCount, advicedCount to consultedCount and
        // volunteDiagnoseQuestionCount to robOrderCount.
        Map<String, Object> jsonData = new HashMap<>();
        jsonData.put("consultingCount", data.advicingCount);
        jsonData.put("waitToReplyCount", data.waitAdviceCount);
        jsonData.put("consultedCount", data.advicedCount);
        jsonData.put("robOrderCount", data.volunteDiagnoseQuestionCount);
        FlutterBoost.instance().sendEventToFlutter(ConsultRedDotHandler.consultUnreadEventName, jsonData);
    }
}
