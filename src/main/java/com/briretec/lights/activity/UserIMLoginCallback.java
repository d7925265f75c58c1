/*
 * Receives the outcome of the manager's IM login and records it in the manager's fields before
 * waking any waiting pages.
 */
package com.briretec.lights.activity;

import com.briretec.im.model.AHIMError;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.conversation.MixConversationManager;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.taobao.diandian.util.LogFacade;

class UserIMLoginCallback implements ConversationFetchListener {
   final LightsUserIMManager manager;
   UserIMLoginCallback(LightsUserIMManager manager){
      this.manager = manager;
   }

   @Override
   public void onFetchSuccess(IMManagerWrapper targetUser) {
      LogFacade.error("LightsUserIMManager", "impaas login onSuccess");
      // The user and imInited are set before attaching and checking waiters, since checkEnvReady
      // reads both flags. The ticket request starts last.
      this.manager.imUser = targetUser;
      this.manager.imInited = true;
      MixConversationManager.getInstance().attachTo(this.manager.imUser);
      this.manager.checkEnvReady();
      this.manager.fetchLightsTicket();
   }

   @Override
   public void onFetchError(AHIMError error) {
      LogFacade.error("LightsUserIMManager", "impaas login onFail:" + error);
      // A failed login still sets imInited, so pending waits stop depending on login. With no
      // imUser, any dispatch reports onEnvError.
      this.manager.imInited = true;
      this.manager.checkEnvReady();
   }
}
