/*
 * Turns an incoming push intent into a PushBaseModel, stores it and may show a notification.
 * handleIntent runs the steps in a fixed order: parseIntent reads the "body", "task_id" and "id"
 * extras, and processModel passes the model to the PushHandlerManager singleton. The manager's
 * save call and showNotification both use whatever model process returns. A notification is shown
 * only when the parsed AHPushMessage has needPush set and the model has isShowNotification set.
 */
package com.briretec.client.push2;

import android.content.Context;
import android.content.Intent;

import com.briretec.client.PushLog;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.model.PushBaseModel;
import com.briretec.client.notification.PushNotifier;

public class PushHandler {

    public static void handleIntent(Context context, Intent intent) {
        // A null intent is logged and dropped, so nothing is saved and no notification is shown.
        if (intent == null) {
            PushLog.errorWithTag("AHPushHandler", "intent is null");
            return;
        }
        PushBaseModel pushBaseModel = parseIntent(intent);
        pushBaseModel = processModel(pushBaseModel);
        PushHandlerManager.getInstance().save(pushBaseModel);
        showNotification(context, pushBaseModel);
    }

    public static PushBaseModel parseIntent(Intent intent) {
        PushBaseModel pushBaseModel = new PushBaseModel();
        pushBaseModel.setContent(intent.getStringExtra("body"));
        pushBaseModel.setTaskId(intent.getStringExtra("task_id"));
        pushBaseModel.setMessageId(intent.getStringExtra("id"));
        PushLog.debug("onMessage messageId：" + pushBaseModel.messageId
                + "， taskId：" + pushBaseModel.taskId
                + "， content： " + pushBaseModel.content);
        return pushBaseModel;
    }

    public static PushBaseModel processModel(PushBaseModel pushBaseModel) {
        return PushHandlerManager.getInstance().process(pushBaseModel);
    }

    private static void showNotification(Context context, PushBaseModel pushModel) {
        AHPushMessage message = AHPushMessage.parse(pushModel.messageId, pushModel.taskId, pushModel.content);
        if (message.needPush && pushModel.isShowNotification) {
            new PushNotifier(context, message).show();
        }
    }
}
