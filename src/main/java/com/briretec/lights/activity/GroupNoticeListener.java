package com.briretec.lights.activity;

import com.briretec.lights.view.component.GroupNoticeComponent;

class GroupNoticeListener implements GroupNoticeComponent.SpreadListener {
   final LightsGroupActivity activity;
   GroupNoticeListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onSpreadRequested() {
      // Expanding the group notice scrolls the chat back to position 0.
      this.activity.chatPage.scrollToPosition(0);
   }
}
