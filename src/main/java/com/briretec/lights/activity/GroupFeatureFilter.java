/*
 * Trims the quick-action feature list for a group chat before handing it to the chat page. It
 * keeps one of two photo entries according to the red packet flag, and drops the red packet entry
 * unless the conversation enables it.
 */
package com.briretec.lights.activity;

import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper2.FeatureConfigCallback;

import java.util.List;

class GroupFeatureFilter implements FeatureConfigCallback {
   final LightsGroupActivity activity;
   final boolean enableRedPacketFlag;
   GroupFeatureFilter(LightsGroupActivity activity, boolean enableRedPacket){
      this.activity = activity;
      this.enableRedPacketFlag = enableRedPacket;
   }

   @Override
   public void onFeaturesLoaded(List<FeatureItemVO> features) {
      // A null or empty list never reaches the chat page. Otherwise the list is edited in place.
      if (features != null && features.size() != 0) {
         // Walking from the end lets remove(i) run without shifting entries that have not been
         // visited yet.
         for (int i = features.size() - 1; i >= 0; i--) {
            FeatureItemVO feature = features.get(i);
            // With the flag false, "choosePhotoAndVideo" goes and "photo" stays; with the flag
            // true it is the reverse. For example, [photo, choosePhotoAndVideo, sendRedpacket]
            // with the flag true and no conversation info becomes [choosePhotoAndVideo].
            if (!this.enableRedPacketFlag && "choosePhotoAndVideo".equals(feature.name)) {
               features.remove(i);
            } else if (this.enableRedPacketFlag && "photo".equals(feature.name)) {
               features.remove(i);
            } else if ((this.activity.conversationInfo == null || !this.activity.conversationInfo.enableRedPacket)
               && "sendRedpacket".equals(feature.name)) {
               features.remove(i);
            }
         }

         if (this.activity.chatPage != null) {
            this.activity.chatPage.setQuickActions(features);
         }
      }
   }
}
