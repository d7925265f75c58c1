/*
 * Receives raw push payloads and routes them three ways: payloads flagged needPush are tracked and
 * may be shown as system notifications, payloads with a bizDomain are decoded as notices for
 * registered notice listeners, and AHIM new-message payloads are also handed to registered
 * new-message listeners. Every route first logs a custom tracking event with id 19999 whose ARG3
 * is a JSON map of routing fields. The listener lists are static and shared across the process;
 * the register and unregister methods change them, and sendMsg reads them on every call. Each
 * public method forwards to $ipChange and returns early when that field is set.
 */
package com.briretec.im.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.config.provider.UTHelper;
import com.briretec.client.global.PageStack;
import com.briretec.im.dc.business.out.DCIMCid;
import com.briretec.im.model.AHIMNotice;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHIMAgooHandler {
	/**
	 * When non-null, every method here passes its signature string and argument array to
	 * ipc$dispatch and skips its own body.
	 */
	public static transient IpChange $ipChange;
    /**
     * Created lazily the first time a notification must be shown while no custom handler is set,
     * then reused for later pushes.
     */
    private static IPushNotificationHandler defaultPushNotificationHandler;
    /**
     * When non-null, this handler shows notifications in place of the default handler.
     */
    private static IPushNotificationHandler pushNotificationHandler;
    /**
     * Plain ArrayList with no locking and no duplicate check, so a listener registered twice is
     * called twice for each new message.
     */
    private static List<NewMsgListener> newMsgListeners = new ArrayList<>();
    /**
     * Same rules as newMsgListeners: unsynchronized, and duplicates are kept and called once per
     * entry.
     */
    private static List<NoticeListener> noticeListeners = new ArrayList<>();

    /**
     * Parses one push from its id, task id and body, then tracks and dispatches it; any Exception
     * raised while parsing or dispatching is printed and swallowed, so callers never see a
     * failure.
     */
    public static void sendMsg(String messageId, String taskId, String messageBody) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{
					messageId,
					taskId,
					messageBody
			});
			return;
		}
        try {AHLog.Logi("AHIMAgooHandler", "AHPushMessage.parse() :messageId="+messageId+"taskId="+taskId+"messageBody="+messageBody);
            AHPushMessage ahPushMessage = AHPushMessage.parse(messageId, taskId, messageBody);
            // A null parse result is dropped without any event or callback.
            if (ahPushMessage != null) {
                // needPush selects the system-notification route; all other pushes go to the
                // notice and new-message route below.
                if (ahPushMessage.needPush) {
                    //接收通知埋点
                    Map<String, String> eventProperties = new HashMap<>();
                    eventProperties.put("ARG1", "PUSH");
                    eventProperties.put("ARG2", "RECEIVE_PUSH");
                    // arg is reused by the send-notification event below, so both events carry the
                    // same routing fields.
                    Map<String, String> arg = new HashMap<>();
                    arg.put("domain", ahPushMessage.getDomain());
                    arg.put("bizDomain", ahPushMessage.getBizDomain());
                    arg.put("bizType", ahPushMessage.getBizType());
                    arg.put("agooMid", ahPushMessage.getMessageId());
                    arg.put("pushId", ahPushMessage.getPushId());
                    eventProperties.put("ARG3", JSON.toJSONString(arg));
                    // Event id 19999 is shared by every event in this method; ARG1 and ARG2 name
                    // the stage.
                    UTHelper.custom(null, "19999", eventProperties);

                    //下面定义了当app不在前台的时候发送通知的情况
                    if (ahPushMessage.frontNotification || !PageStack.getInstance().isAppOnForeground()) {
                        //发送通知埋点
                        Map<String, String> sendPushEventProperties = new HashMap<>();
                        sendPushEventProperties.put("ARG1", "PUSH");
                        sendPushEventProperties.put("ARG2", "SEND_NOTIFICATION");
                        sendPushEventProperties.put("ARG3", JSON.toJSONString(arg));
                        UTHelper.custom(null, "19999", sendPushEventProperties);
                        // A custom handler takes precedence over the default one.
                        if (pushNotificationHandler != null) {
                            pushNotificationHandler.onShowNotification(ahPushMessage);
                        } else {
                            if (defaultPushNotificationHandler == null) defaultPushNotificationHandler = new DefaultPushNotificationHandler();
                            defaultPushNotificationHandler.onShowNotification(ahPushMessage);
                        }
                    }
                } else {
                    // Non-push messages without a bizDomain are dropped silently.
                    if (!TextUtils.isEmpty(ahPushMessage.bizDomain)) {
                        // The body is decoded as AHIMNotice, and it reaches listeners only when
                        // its own bizDomain and noticeId are non-empty.
                        AHIMNotice notice = JSON.parseObject(ahPushMessage.body, AHIMNotice.class);
                        if (notice != null && !TextUtils.isEmpty(notice.bizDomain) && !TextUtils.isEmpty(notice.noticeId)) {
                            //接收通知消息埋点
                            Map<String, String> noticeEventProperties = new HashMap<>();
                            noticeEventProperties.put("ARG1", "NOTICE");
                            noticeEventProperties.put("ARG2", "RECEIVE_NOTICE");
                            Map<String, String> noticeArg = new HashMap<>();
                            noticeArg.put("domain", notice.domain);
                            noticeArg.put("bizDomain", notice.bizDomain);
                            noticeArg.put("bizType", notice.bizType);
                            // agooMid is the raw push id passed in, not a field read from the
                            // body.
                            noticeArg.put("agooMid", messageId);
                            noticeArg.put("noticeId", notice.noticeId);
                            noticeEventProperties.put("ARG3", JSON.toJSONString(noticeArg));
                            UTHelper.custom(null, "19999", noticeEventProperties);
                            // Each listener gets the push-level bizDomain and has its own
                            // try/catch, so one throwing listener does not stop the rest;
                            // registering or unregistering from inside a callback makes the loop's
                            // iterator throw, and only the outer catch then ends the dispatch.
                            for (NoticeListener l : noticeListeners) {
                                try {
                                    l.onNotice(ahPushMessage.bizDomain, notice);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The new-message route needs bizDomain AHIM and messageType AHIM_NEW_MSG;
                        // it runs after the notice dispatch, reuses the same notice object and
                        // parses the body a second time as generic JSON.
                        if ("AHIM".equals(ahPushMessage.bizDomain) && "AHIM_NEW_MSG".equals(ahPushMessage.messageType)) {
                            JSONObject json = JSON.parseObject(ahPushMessage.body);
                            // bCid keeps only the appCid of content.cid decoded as DCIMCid.
                            String bCid = json.getJSONObject("content").getObject("cid", DCIMCid.class).appCid;
                            String appMsgId = null;
                            if (json.getJSONObject("content") != null) {
                                appMsgId = json.getJSONObject("content").getString("appMsgId");
                                // New-message listeners therefore see appMsgId as notice.mid,
                                // while notice listeners above were called before this assignment.
                                notice.mid = appMsgId;
                            }
                            // extensions is itself a JSON string inside the body, parsed into a
                            // map here.
                            Map extendsions = JSON.parseObject(json.getString("extensions"));
                            //接收到新消息埋点
                            Map<String, String> sendMsgEventProperties = new HashMap<>();
                            sendMsgEventProperties.put("ARG1", "SEND_MSG");
                            sendMsgEventProperties.put("ARG2", "RECEIVE_NEW_MSG");
                            Map<String, String> newMsgArg = new HashMap<>();
                            // These fields come from the top level of the body JSON rather than
                            // from the decoded notice.
                            newMsgArg.put("domain", json.getString("domain"));
                            newMsgArg.put("bizDomain", json.getString("bizDomain"));
                            newMsgArg.put("bizType", json.getString("bizType"));
                            newMsgArg.put("agooMid", messageId);
                            newMsgArg.put("mid", appMsgId);
                            sendMsgEventProperties.put("ARG3", JSON.toJSONString(newMsgArg));
                            UTHelper.custom(null, "19999", sendMsgEventProperties);
                            // Same per-listener try/catch as the notice loop, so one failing
                            // listener does not block the others.
                            for (NewMsgListener l : newMsgListeners) {
                                try {
                                    l.onNewMsg(bCid, notice, extendsions);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Swallowing here keeps sendMsg from throwing, but it also ends any loop that was
            // still running.
            e.printStackTrace();
        }
    }

    public static void registerNewMsgListener(NewMsgListener l) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("registerNewMsgListener.(Lcom/briretec/im/push/AHIMAgooHandler$NewMsgListener;)V", new Object[]{
					l
			});
			return;
		}
        // Null is ignored; there is no check for a listener that is already registered.
        if (l != null) {
            newMsgListeners.add(l);
        }
    }

    public static void unRegisterNewMsgListener(NewMsgListener l) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("unRegisterNewMsgListener.(Lcom/briretec/im/push/AHIMAgooHandler$NewMsgListener;)V", new Object[]{
					l
			});
			return;
		}
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        if (l != null) {
            newMsgListeners.remove(l);
        }
    }

    public static void registerNoticeListener(NoticeListener l) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("registerNoticeListener.(Lcom/briretec/im/push/AHIMAgooHandler$NoticeListener;)V", new Object[]{
					l
			});
			return;
		}
        // Null is ignored; duplicates are kept.
        if (l != null) {
            noticeListeners.add(l);
        }
    }

    public static void unRegisterNoticeListener(NoticeListener l) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("unRegisterNoticeListener.(Lcom/briretec/im/push/AHIMAgooHandler$NoticeListener;)V", new Object[]{
					l
			});
			return;
		}
        // Removes only the first equal entry; an absent listener leaves the list unchanged.
        if (l != null) {
            noticeListeners.remove(l);
        }
    }

    /**
     * bCid is the appCid from content.cid, notice carries mid set to appMsgId, and extensions is
     * the parsed extensions map.
     */
    public interface NewMsgListener {
        void onNewMsg(String bCid, AHIMNotice notice, Map extensions);
    }

    /**
     * bizDomain is the push-level domain, not the notice's own field; notice is the decoded body.
     */
    public interface NoticeListener {
        void onNotice(String bizDomain, AHIMNotice notice);
    }
}
