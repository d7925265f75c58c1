/*
 * Push hook that decides whether a message shows a notification. For each message with content, it
 * hands the message to AgooMsgParser and rebroadcasts it inside the app through
 * LocalBroadcastManager.
 */
package com.taobao.selvodor.accs;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.client.PushMessageHook;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.model.PushBaseModel;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.push.agoo.AgooMsgParser;
import com.taobao.diandian.util.LogFacade;

class AccsPushReceiver extends PushMessageHook {
    final AccsManager accsManager;

    AccsPushReceiver(AccsManager manager) {
        accsManager = manager;
    }

    @Override
    public PushBaseModel preprocess(PushBaseModel pushBaseModel) {
        AHPushMessage parse = (AHPushMessage) AHPushMessage.parse(pushBaseModel.messageId, pushBaseModel.taskId, pushBaseModel.content);
        // 自定义逻辑，展示本地通知
        boolean needShow = parse.frontNotification || !ActivityStack.getInstance().isAppForeground();
        pushBaseModel.isShowNotification = needShow;
        return pushBaseModel;
    }

    @Override
    public void onMessage(PushBaseModel pushBaseModel) {
        // A null model or empty content drops the message before any logging, parsing or
        // broadcasting.
        if (pushBaseModel == null) {
            return;
        }
        String messageId = pushBaseModel.messageId;
        String taskId = pushBaseModel.taskId;
        String body = pushBaseModel.content;
        if (TextUtils.isEmpty(body)) {
            return;
        }
        String builder = "messageId = " + pushBaseModel.messageId + "," +
                "taskId = " + pushBaseModel.taskId + "," +
                "content = " + pushBaseModel.content;
        LogFacade.warn("AccsManager", builder);


        // The message goes to AgooMsgParser first and is then rebroadcast locally as
        // "com.briretec.agoo.push".
        AgooMsgParser.OrignMessage orignMessage = new AgooMsgParser.OrignMessage();
        orignMessage.content = body;
        orignMessage.messageId = messageId;
        orignMessage.taskId = taskId;
        AgooMsgParser.parseMsg(GlobalConfig.getApplication(),orignMessage);

        // dest only carries the extras. putExtras copies them into biz, which holds the action and
        // is the Intent actually sent.
        Intent biz = new Intent();
        Intent dest = new Intent();
        dest.putExtra("body", body);
        dest.putExtra("task_id", taskId);
        dest.putExtra("id", messageId);

        biz.setAction("com.briretec.agoo.push");
        biz.putExtras(dest);
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(biz);
    }
}
