package com.briretec.lights.activity;

import com.briretec.imuikit.chat.ClickListener;
import com.briretec.imuikit.component.ComponentEnum;

class GroupQuickActionListener implements ClickListener {
   final LightsGroupActivity activity;
   GroupQuickActionListener(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick() {
      // Shows the quick-action component whenever the input turns idle, regardless of panel or reply state.
      this.activity.chatPage.showComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
   }
}
