/*
 * Delivers in-app notice pushes to every registered listener, while pushes flagged for system
 * notification are only reported as arrived. A notice is delivered only when the push has a
 * business domain and its body parses to a notice with both a business domain and a notice id.
 */
package com.briretec.im.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收下发的通知消息，分发给监听器
 */
public class NoticeDispatcher {

    public static interface NoticeListener {
        void onNotice(String bizDomain, AHIMNotice notice);
    }

    private static List<NoticeListener> noticeListeners = new ArrayList<>();

    public static void dispatch(com.briretec.client.model.AHPushMessage pushMessage) {
        if (pushMessage == null) return;

        try {
            if (pushMessage.needPush) {
                //如果是推送消息，进入推送消息上报流程
                PushStatsReporter.reportPushArrived(pushMessage);

                return;
            }

            if (TextUtils.isEmpty(pushMessage.bizDomain)) return;

            AHIMNotice notice = JSON.parseObject(pushMessage.body, AHIMNotice.class);
            if(notice == null || TextUtils.isEmpty(notice.bizDomain) || TextUtils.isEmpty(notice.noticeId)) {
                return;
            }

            //ACCS的Mid
            notice.agooMid = pushMessage.messageId;

            // Each listener gets the push's bizDomain, not the notice's, and the notice carries
            // the push's messageId in agooMid; a throwing listener does not stop the others.
            for (NoticeListener listener : noticeListeners) {
                try {
                    listener.onNotice(pushMessage.bizDomain, notice);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Listeners are never removed and duplicates are kept, so a listener added twice is called
     * twice.
     */
    public static void addListener(NoticeListener listener) {
        if (listener == null) {
            return;
        }

        noticeListeners.add(listener);
    }

}
