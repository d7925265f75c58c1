/*
 * Forwards item clicks in the group chat to the activity's business request, sending the
 * conversation type as a string along with the cid.
 */
package com.briretec.lights.activity;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemClickListener;

class GroupChatListener implements ItemClickListener {
   final LightsGroupActivity activity;
   GroupChatListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onItemClick(ChatContext context, String itemTag) {
      // itemTag and context are not read, so every item click sends the same request.
      this.activity.getBusinessRequest().requestItemClick(String.valueOf(this.activity.conversationType), this.activity.cid.cid);
   }
}
