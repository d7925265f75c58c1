/*
 * Resumes group page setup once the IM environment reports ready. It uses the group data and
 * reload flag captured when the wait began.
 */
package com.briretec.lights.activity;

import com.briretec.lights.business.out.group.GroupOutData;
import com.taobao.diandian.util.LogFacade;

class GroupEnvReadyCallback implements LightsUserIMManager.EnvReadyCallback {
   final LightsGroupActivity activity;
   final boolean isReload;
   final GroupOutData groupData;
   GroupEnvReadyCallback(LightsGroupActivity activity, boolean isReload, GroupOutData groupData){
      this.activity = activity;
      this.isReload = isReload;
      this.groupData = groupData;
   }

   @Override
   public void onEnvReady() {
      LogFacade.warn(this.activity.pageName, "Lights group env onReady");
      // The result can arrive after a delay, so a page that is finishing or no longer alive is
      // left untouched.
      if (!this.activity.isFinishing() && this.activity.alive) {
         if (isReload) {
            // On reload, the group info is requested again before the captured data is handled.
            this.activity.requestGroupInfo(this.activity.conversationType, this.activity.conversationId);
         }

         this.activity.handleGroupData(groupData, isReload);
      }
   }

   @Override
   public void onEnvError() {
      LogFacade.error(this.activity.pageName, "Lights group env error");
      // Any environment failure switches the page to its general error view.
      this.activity.showGeneralError();
   }
}
