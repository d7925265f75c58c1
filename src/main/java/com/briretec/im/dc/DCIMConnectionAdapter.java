/*
 * Connection manager whose connect step does no network work. connect() reports completion
 * straight away to every listener already in the inherited list, and dispatchMessage completes its
 * callback at once. Adding listeners and disconnect do nothing.
 */
package com.briretec.im.dc;

import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.im.ConnectionManager;
import com.briretec.im.callback.ActionCallback;
import com.briretec.im.callback.SyncCallback;

public class DCIMConnectionAdapter extends ConnectionManager {

    @Override
    public AIMConnectionStatus getStatus() {
        return null;
    }


    @Override
    public void addListener(ActionCallback connectCallback) {
    }

    @Override
    public void connect() {
        for (ActionCallback callback : listeners) {
            callback.onComplete();
        }
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void dispatchMessage(SyncCallback callback) {
        // The callback must be non-null; it is completed synchronously on the calling thread.
        callback.onComplete();
    }

}
