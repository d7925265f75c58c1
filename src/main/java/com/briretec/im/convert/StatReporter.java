/*
 * Sends tracking events for stages of the message lifecycle (sending, receiving a push, fetching
 * new or earlier messages, saving). Each method builds an argument map with ARG1 set to
 * "SEND_MSG", ARG2 naming the stage and ARG3 holding a JSON object of its fields, then passes it
 * to TrackHelper.trackPageView with a null first argument and "19999". Every method swallows any
 * exception, so a failed report never reaches the caller.
 */
package com.briretec.im.convert;

import com.alibaba.fastjson.JSON;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.im.model.AHIMNotice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatReporter {

    /**
     * The platform code is stored as a decimal string, like every other value in the JSON payload.
     */
    public static void reportSendMsg(String domain, String bizType, String localId, String cid, int platform) {
        try {
            Map<String, String> argMap = new HashMap<String, String>();
            argMap.put("ARG1", "SEND_MSG");
            argMap.put("ARG2", "SEND_NEW_MSG");
            Map<String, String> objMap = new HashMap<String, String>();
            objMap.put("domain", domain);
            objMap.put("bizType", bizType);
            objMap.put("localId", localId);
            objMap.put("cid", cid);
            objMap.put("platform", String.valueOf(platform));
            argMap.put("ARG3", JSON.toJSONString(objMap));
            TrackHelper.trackPageView(null, "19999", argMap);
        } catch (Exception e) {

        }
    }

    // 收到新消息push
    public static void reportPushReceived(AHPushMessage pushMessage, AHIMNotice notice, String cid) {
        // Domain, biz domain, biz type and mid come from the notice, and the push message id is
        // stored as agooMid; a null notice or push message throws inside the try, so nothing is
        // reported.
        try {
            Map<String, String> argMap = new HashMap<String, String>();
            argMap.put("ARG1", "SEND_MSG");
            argMap.put("ARG2", "RECEIVE_NEW_MSG_PUSH");
            Map<String, String> objMap = new HashMap<String, String>();
            objMap.put("domain", notice.domain);
            objMap.put("bizDomain", notice.bizDomain);
            objMap.put("bizType", notice.bizType);
            objMap.put("agooMid", pushMessage.messageId);
            objMap.put("cid", cid);
            objMap.put("mid", notice.mid);
            argMap.put("ARG3", JSON.toJSONString(objMap));
            TrackHelper.trackPageView(null, "19999", argMap);
        } catch (Exception e) {

        }
    }

    // 获取最新消息
    public static void reportGetNewMsg(String domain, String localId, String cid, String mid, int platform) {
        // Carries the same fields as reportSaveMsg; only the ARG2 stage name differs.
        try {
            Map<String, String> argMap = new HashMap<String, String>();
            argMap.put("ARG1", "SEND_MSG");
            argMap.put("ARG2", "GET_NEW_MSG");
            Map<String, String> objMap = new HashMap<String, String>();
            objMap.put("domain", domain);
            objMap.put("localId", localId);
            objMap.put("cid", cid);
            objMap.put("mid", mid);
            objMap.put("platform", String.valueOf(platform));
            argMap.put("ARG3", JSON.toJSONString(objMap));
            TrackHelper.trackPageView(null, "19999", argMap);
        } catch (Exception e) {

        }
    }

    public static void reportPreMsgs(String domain, String cid, List<String> mids) {
        try {
            // Reports nothing for a null or empty id list.
            if (mids != null && mids.size() > 0) {
                Map<String, String> argMap = new HashMap<String, String>();
                argMap.put("ARG1", "SEND_MSG");
                argMap.put("ARG2", "GET_PRE_MSG");
                Map<String, String> objMap = new HashMap<String, String>();
                objMap.put("domain", domain);
                objMap.put("cid", cid);
                // The ids are stored via List.toString, so ids a and b appear as "[a, b]".
                objMap.put("mids", mids.toString());
                argMap.put("ARG3", JSON.toJSONString(objMap));
                TrackHelper.trackPageView(null, "19999", argMap);
            }
        } catch (Exception e) {

        }
    }

    // 保存消息
    public static void reportSaveMsg(String domain, String localId, String cid, String mid, int platform) {
        // Same fields as reportGetNewMsg, under the SAVE_MSG stage.
        try {
            Map<String, String> argMap = new HashMap<String, String>();
            argMap.put("ARG1", "SEND_MSG");
            argMap.put("ARG2", "SAVE_MSG");
            Map<String, String> objMap = new HashMap<String, String>();
            objMap.put("domain", domain);
            objMap.put("localId", localId);
            objMap.put("cid", cid);
            objMap.put("mid", mid);
            objMap.put("platform", String.valueOf(platform));
            argMap.put("ARG3", JSON.toJSONString(objMap));
            TrackHelper.trackPageView(null, "19999", argMap);
        } catch (Exception e) {

        }
    }


}
