package com.briretec.lights.activity;

import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.input.PanelSelectionListener;

class GroupComponentListener implements PanelSelectionListener {
   final LightsGroupActivity activity;
   GroupComponentListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onPanelSelected(int currentSub) {
      // Any sub-panel other than 0 hides the quick-action bar.
      if(currentSub != 0){
         this.activity.chatPage.hideComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
         return;
      }
      // On sub-panel 0 the bar returns only while the input exists and no reply is being cited.
      if(this.activity.listComponent != null && !this.activity.listComponent.hasAttachments()){
         this.activity.chatPage.showComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
      }
   }
}
