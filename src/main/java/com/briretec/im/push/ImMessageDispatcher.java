/*
 * Routes in-app IM push messages to listeners registered by notice domain. dispatch ignores
 * messages flagged for system push or lacking a business domain and parses the body into a notice.
 * For a new-message push in the "AHIM" business domain, it takes the conversation id, app message
 * id and extensions from the body, reports receipt, then calls each listener for the notice's
 * domain. Listeners live in static maps shared by all callers, so a listener must be added before
 * a message arrives to receive it.
 */
package com.briretec.im.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.dc.business.out.DCIMCid;
import com.briretec.im.model.AHIMNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分发交互消息，注册监听，收到后，统一分发给会话
 */
public class ImMessageDispatcher {


    /**
     * Receives the app conversation id, the notice with its mid taken from the body's
     * content.appMsgId, and the map parsed from the body's extensions.
     */
    public static interface ImMessageListener {
        void onNewMsg(String appCid, AHIMNotice notice, Map extraExt);
    }

    /**
     * Keyed by notice domain; a list is created on the first addListener for its domain and is
     * kept even after it is emptied.
     */
    private static Map<String, List<ImMessageListener>> listenersByDomain = new HashMap<>();
    private static Map<String, List<Object>> conversationListenersByDomain = new HashMap<>();

    public static void dispatch(com.briretec.client.model.AHPushMessage pushMessage) {
        if (pushMessage == null) return;

        try {
            // Messages meant for system notification are not delivered to IM listeners.
            if (pushMessage.needPush) return;

            if (TextUtils.isEmpty(pushMessage.bizDomain)) return;

            AHIMNotice noticeMsg = JSON.parseObject(pushMessage.body, AHIMNotice.class);
            // A body that parses to null throws here, and the outer catch then drops the message.
            if (TextUtils.isEmpty(noticeMsg.domain)) return;

            if ("AHIM".equals(pushMessage.bizDomain)) {
                // 处理会话消息
                if ("AHIM_NEW_MSG".equals(pushMessage.messageType)) {
                    JSONObject contentJson = JSON.parseObject(pushMessage.body);
                    JSONObject contentJsonObj = contentJson.getJSONObject("content");
                    // If content or cid is absent from the body, the resulting exception is caught
                    // below and nothing is dispatched.
                    DCIMCid cid = contentJsonObj.getObject("cid", DCIMCid.class);
                    String appCid = cid.appCid;
                    if (contentJson.getJSONObject("content") != null) {
                        noticeMsg.mid = contentJson.getJSONObject("content").getString("appMsgId");
                    }

                    // Extensions are read from the top level of the body, not from inside content.
                    Map extraExt = JSON.parseObject(contentJson.getString("extensions"));

                    // Receipt is reported once per message, before any listener runs, even when no
                    // listener is registered for the domain.
                    StatReporter.reportPushReceived(pushMessage, noticeMsg, appCid);

                    // The notice's own domain, not the push's bizDomain, selects the listener
                    // list.
                    List<ImMessageListener> list = listenersByDomain.get(noticeMsg.domain);
                    if (list != null) {
                        for (ImMessageListener l : list) {
                            // Each call is wrapped separately so that one throwing listener does
                            // not stop delivery to the rest.
                            try {
                                l.onNewMsg(appCid, noticeMsg, extraExt);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else if ("AHIM_CONVERSATION_MODIFY".equals(pushMessage.messageType)) {
                    JSONObject contentJson = JSON.parseObject(pushMessage.body);
                    JSONObject contentJsonObj = contentJson.getJSONObject("content");
                    DCIMCid cid = contentJsonObj.getObject("cid", DCIMCid.class);
                    Map extraExt = JSON.parseObject(contentJson.getString("extensions"));

                    List<Object> list = conversationListenersByDomain.get(noticeMsg.domain);
                    if (list != null) for (Object l : list) {
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A null listener or an empty domain is ignored; a listener added twice for a domain is called
     * twice per message.
     */
    public static void addListener(String domain, ImMessageListener listener) {
        if (listener == null || TextUtils.isEmpty(domain)) return;

        List<ImMessageListener> list = listenersByDomain.get(domain);
        if (list == null) {
            list = new ArrayList<>();
            listenersByDomain.put(domain, list);
        }
        list.add(listener);
    }

    /**
     * List.remove drops one occurrence, so a listener added twice stays registered once.
     */
    public static void removeListener(String domain, ImMessageListener listener) {
        if (listener == null || TextUtils.isEmpty(domain)) return;

        List<ImMessageListener> list = listenersByDomain.get(domain);
        if (list != null) {
            list.remove(listener);
        }
    }
}
