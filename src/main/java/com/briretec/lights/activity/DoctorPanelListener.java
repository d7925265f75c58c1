/*
 * Supplies the long-click action hooks for the doctor chat page. It offers no menu items and takes
 * no action when a menu is shown. It keeps a reference to the doctor activity but reads none of
 * its state.
 */
package com.briretec.lights.activity;

import android.view.View;

import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

class DoctorPanelListener implements ActionListener {
   final LightsDoctorActivity activity;
   DoctorPanelListener(LightsDoctorActivity activity){
      this.activity = activity;
   }
   @Override
   public List<LongClickMenuItem> getLongClickMenuItems(ChatContext context, MessageVO message, View view, MessageChangeListener longClickActionProvider) {
      return null;
   }

   @Override
   public void onMenuShown(MessageVO message) {

   }
}
