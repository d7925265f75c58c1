/*
 * Handles message taps and long presses in the group chat. A tap on a sender opens a profile page,
 * and a long press passes the sender to the chat page's sendTextMessage.
 */
package com.briretec.lights.activity;

import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.reply.DoctorAppChecker;
import com.briretec.lights.reply.LightsGroupInfoHelper;

class GroupMessageListener implements MessageActionListener {
   final LightsGroupActivity activity;
   GroupMessageListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onMessageSelected(MessageVO msg) {
      if (!TextUtils.isEmpty(msg.userInfo.uid)) {
         // The avatar click is tracked before any page jump.
         this.activity.trackAvatarClick(msg.userInfo);
         // In the doctor app, or when the sender type passes the group status code check, the
         // flutter user profile opens with the conversation id and type. Otherwise the native
         // personal home opens.
         if (DoctorAppChecker.isDoctorApp() || LightsGroupInfoHelper.isGroupStatusCode(msg.userInfo.type)) {
            PageJumpUtil.jumpToActivity(this.activity.getActivity(), "/flutter/lights/user_profile?userId=" + msg.userInfo.uid + "&conversationId=" + this.activity.conversationId + "&conversationType=" + this.activity.conversationType);
         } else {
            // senderType 1 gives isSelf=1 and any other value gives 0.
            String isSelf = msg.senderType == 1 ? "1" : "0";
            PageJumpUtil.jumpToActivity(this.activity.getActivity(), "/native/personal/home?entryChannel=lights&isSelf=" + isSelf + "&conversationId=" + this.activity.conversationId + "&lightsId=" + msg.userInfo.uid);
         }
      }
   }

   @Override
   public void onMessageLongPressed(MessageVO msg) {
      // Long presses with no message, no uid or an empty uid are ignored.
      if (msg != null && msg.uid != null && !TextUtils.isEmpty(msg.uid.uid)) {
         String nick = msg.uid.uid;
         // The nick falls back to the uid when userInfo is null or its real nickname is empty. For
         // example, uid u1 with nickname "" sends nick u1.
         if (msg.userInfo != null) {
            nick = TextUtils.isEmpty(msg.userInfo.getRealNickName()) ? msg.uid.uid : msg.userInfo.getRealNickName();
         }

         this.activity.chatPage.sendTextMessage(msg.uid.uid, nick, msg.uid.role, false);
      }
   }
}
