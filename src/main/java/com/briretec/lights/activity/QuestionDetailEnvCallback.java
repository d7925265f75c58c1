/*
 * Continues question detail setup when the IM environment is ready, using the group data and
 * reload flag captured when the wait began. On failure it only logs.
 */
package com.briretec.lights.activity;

import com.briretec.lights.business.out.group.GroupOutData;
import com.taobao.diandian.util.LogFacade;

class QuestionDetailEnvCallback implements LightsUserIMManager.EnvReadyCallback {
   final LightsQuestionDetailActivity activity;
   final boolean isReload;
   final GroupOutData groupData;
   QuestionDetailEnvCallback(LightsQuestionDetailActivity activity, boolean isReload, GroupOutData groupData){
      this.activity = activity;
      this.isReload = isReload;
      this.groupData = groupData;
   }
   @Override
   public void onEnvReady() {
      LogFacade.warn(this.activity.pageName, "Lights group env onReady");
      // A page that is finishing or no longer alive ignores a late result.
      if (!this.activity.isFinishing() && this.activity.alive) {
         if (isReload) {
            // On reload, group info is requested again before the captured data is handled.
            this.activity.requestGroupInfo(this.activity.conversationType, this.activity.conversationId);
         }

         this.activity.handleGroupData(groupData, isReload);
      }
   }

   @Override
   public void onEnvError() {
      LogFacade.error(this.activity.pageName, "Lights group env error");
   }
}
