/*
 * Intercepts incoming push messages while a group chat page is open. It turns off the notification
 * of a push that links to that same conversation, and every other push passes through unchanged.
 */
package com.briretec.lights.activity;

import android.text.TextUtils;

import com.briretec.client.PushMessageHook;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.model.PushBaseModel;
import com.briretec.lights.reply.LightsGroupInfoHelper;
import com.briretec.lights.reply.LightsLogger;

class GroupPushHook extends PushMessageHook {
   final LightsGroupActivity activity;
   GroupPushHook(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public PushBaseModel preprocess(PushBaseModel model) {
      // A null model stays null. A model whose content cannot be parsed is returned as is.
      if (model == null) {
         return null;
      }

      AHPushMessage message = AHPushMessage.parse(model.messageId, model.taskId, model.content);
      if (message == null) {
         return model;
      }

      // suppress the front notification when it points at the conversation already open
      if (message.frontNotification && "lights".equals(message.bizType)
         && !TextUtils.isEmpty(message.notificationJumpUrl)) {
         // The conversation id is pulled from the jump URL using the chat conversation page path,
         // then compared with the open conversation's id.
         String conversationId = LightsGroupInfoHelper.findConversationId(message.notificationJumpUrl, "/pages/chat/conversation/index");
         if (!TextUtils.isEmpty(conversationId) && conversationId.equals(this.activity.conversationId)) {
            LightsLogger.logEvent(this.activity.pageName, "notificationHook", null, "url:" + message.notificationJumpUrl);
            // The flag is set on the same model object that is returned.
            model.isShowNotification = false;
         }
      }

      return model;
   }
}
