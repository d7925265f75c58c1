/*
 * Handles taps and long presses on messages in the question detail chat. A tap opens the sender's
 * profile and a long press mentions the sender. Conversation ids in the jump URLs come from the
 * cid inside the page's group data.
 */
package com.briretec.lights.activity;

import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.reply.DoctorAppChecker;
import com.briretec.lights.reply.LightsGroupInfoHelper;

class QuestionDetailMessageListener implements MessageActionListener {
   final LightsQuestionDetailActivity activity;
   QuestionDetailMessageListener(LightsQuestionDetailActivity activity){
      this.activity = activity;
   }

   @Override
   public void onMessageSelected(MessageVO msg) {
      // Taps on messages whose sender uid is empty do nothing.
      if (!TextUtils.isEmpty(msg.userInfo.uid)) {

         // The doctor app, or a sender type that passes the group status check, gets the flutter
         // user profile. Any other sender gets the native personal home.
         if (DoctorAppChecker.isDoctorApp() || LightsGroupInfoHelper.isGroupStatusCode(msg.userInfo.type)) {
            PageJumpUtil.jumpToActivity(
               this.activity.getActivity(),
               "/flutter/lights/user_profile?" +
                  "userId=" + msg.userInfo.uid +
                  "&conversationId=" + this.activity.groupData.conversationId.cid +
                  "&conversationType=" + this.activity.conversationType
            );
         } else {
            // senderType 1 gives isSelf=1 and other values give 0. For example, senderType 0 with
            // uid u2 gives isSelf=0&...&lightsId=u2.
            String isSelf = msg.senderType == 1 ? "1" : "0";

            PageJumpUtil.jumpToActivity(
               this.activity.getActivity(),
               "/native/personal/home?" +
                  "entryChannel=lights" +
                  "&isSelf=" + isSelf +
                  "&conversationId=" + this.activity.groupData.conversationId.cid +
                  "&lightsId=" + msg.userInfo.uid
            );
         }
      }
   }

   @Override
   public void onMessageLongPressed(MessageVO msg) {
      // A null message, a null uid or an empty uid is ignored.
      if (msg != null && msg.uid != null && !TextUtils.isEmpty(msg.uid.uid)) {
         String nick = msg.uid.uid;
         if (msg.userInfo != null) {
            // Without userInfo, or with an empty real nickname, the uid doubles as the nick passed
            // to mentionUser.
            nick = TextUtils.isEmpty(msg.userInfo.getRealNickName()) ? msg.uid.uid : msg.userInfo.getRealNickName();
         }

         this.activity.chatPage.mentionUser(msg.uid.uid, nick, msg.uid.role, false);
      }
   }
}
