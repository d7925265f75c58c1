/*
 * Builds the IMManagerAdapter for a newly created SDK manager on the main thread, caches it and
 * returns it through the send callback.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMManager;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

class ManagerCreatedRunnable implements Runnable {

    final ManagerCreateListener parent;
    final AIMManager manager;

    ManagerCreatedRunnable(ManagerCreateListener parent, AIMManager manager) {
        this.parent = parent;
        this.manager = manager;
    }

    @Override
    public void run() {
        IMManagerAdapter aim_manager = null;
        // If the adapter constructor throws, the SDK manager is released with no callback and the
        // caller gets a client error with code 0 that carries the exception message. No cache
        // entry is made in that case.
        try {
            aim_manager = new IMManagerAdapter(this.parent.appUser, this.parent.extras, this.manager);
        } catch (Throwable e) {
            this.parent.engine.releaseManagerQuietly(this.parent.userId, null);
            this.parent.callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, e.getMessage(), "系统错误", null, null));
            e.printStackTrace();
            return;
        }

        // The adapter is cached under the offset uid, so later send and getSession calls find it.
        this.parent.engine.managers.put(this.parent.userId.uid, aim_manager);
        this.parent.callback.onResult(aim_manager);
    }
}
