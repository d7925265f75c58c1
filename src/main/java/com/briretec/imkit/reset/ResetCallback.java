/*
 * Receives the outcome of the engine initialization that ResetDataManager.resetUserData starts.
 * Success and error both report to the manager with the chat key and the chance count read before
 * the attempt. Both then notify the caller's finish listener, so the caller is released whichever
 * way the initialization ends.
 */
package com.briretec.imkit.reset;

import static com.briretec.imkit.reset.ResetDataManager.TAG;

import com.briretec.im.AHIMEngine.EngineType;
import com.briretec.im.callback.VoidErrorCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.reset.ResetDataManager.ResetFinishListener;
import com.taobao.diandian.util.LogFacade;

class ResetCallback extends VoidErrorCallback {
    
    final ResetDataManager manager;
    final AHIMUserId userId;
    final EngineType engineType;
    final String chatKey;
    /**
     * Remaining attempts as read before this initialization; onResetResult clears the count on
     * success or lowers it by one on failure.
     */
    final int chances;
    final ResetFinishListener listener;

    ResetCallback(ResetDataManager manager, AHIMUserId userId, EngineType engineType, String chatKey,
                  int chances, ResetFinishListener listener) {
        this.manager = manager;
        this.userId = userId;
        this.engineType = engineType;
        this.chatKey = chatKey;
        this.chances = chances;
        this.listener = listener;
    }
    
    @Override
    public void onComplete() {
        LogFacade.warn(TAG, "reset user data onSuccess(), userId is " + userId + ", type is " + engineType);
        // The manager is told first, so the stored chance map is already updated when the listener
        // lets the caller continue.
        manager.onResetResult(true, engineType, userId, chatKey, chances);
        listener.onFinish();
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error(TAG, "reset user data onFailure(), userId is " + userId + ", type is " + engineType + ", errorCode is " + error.code);
        manager.onResetResult(false, engineType, userId, chatKey, chances);
        listener.onFinish();
    }
}
