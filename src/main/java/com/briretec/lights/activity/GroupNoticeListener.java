package com.briretec.lights.activity;

import com.briretec.lights.view.component.GroupNoticeComponent;

class GroupNoticeListener implements GroupNoticeComponent.SpreadListener {
   final LightsGroupActivity activity;
   GroupNoticeListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onSpreadRequested() {
      // Expanding the group notice closes the input panels (panel 0).
      this.activity.chatPage.setPageIndex(0);
   }
}
