/*
 * Main-thread handler callback that stores a fetch result in the manager, hands it to each queued
 * callback, then clears the queue and the fetching flag so a later request can fetch again.
 */
package com.briretec.consult;

import android.os.Handler;
import android.os.Message;

import com.briretec.consult.data.FirstDepartVO;

import java.util.List;

class RecommendDepartMessageCallback implements Handler.Callback {
    final RecommendDepartManager manager;

    RecommendDepartMessageCallback(RecommendDepartManager recommendDepartManager) {
        manager = recommendDepartManager;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            manager.firstDeparts = (List<FirstDepartVO>) message.obj;
            for (RecommendDepartManager.DataCallback2 callback : manager.pendingCallbacks) {
                // Queued callbacks can receive null or an empty list when the fetch failed.
                callback.onData(manager.firstDeparts);
            }
            manager.pendingCallbacks.clear();
            manager.fetching = false;
        }
        return true;
    }
}
