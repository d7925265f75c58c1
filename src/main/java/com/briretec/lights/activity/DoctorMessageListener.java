/*
 * Handles taps on messages in the doctor chat page by opening the sender's personal home page.
 * Long presses do nothing.
 */
package com.briretec.lights.activity;

import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.message.vo.MessageVO;

class DoctorMessageListener implements MessageActionListener {
   final LightsDoctorActivity activity;
   DoctorMessageListener(LightsDoctorActivity activity){
      this.activity = activity;
   }

   @Override
   public void onMessageSelected(MessageVO msg) {

      // Messages whose sender uid is empty are ignored.
      if (!TextUtils.isEmpty(msg.userInfo.uid)) {
         // A senderType of 1 gives isSelf=1 and any other value gives 0. For example, senderType 2
         // with uid u1 builds ...&isSelf=0&conversationId=<id>&lightsId=u1.
         String isSelf = msg.senderType == 1 ? "1" : "0";

         PageJumpUtil.jumpToActivity(
            this.activity.getActivity(),
            "/native/personal/home?" +
               "entryChannel=lights" +
               "&isSelf=" + isSelf +
               "&conversationId=" + this.activity.conversationId +
               "&lightsId=" + msg.userInfo.uid
         );
      }
   }

   @Override
   public void onMessageLongPressed(MessageVO message) {

   }
}
