/*
 * Runs after a failed clearConversation: it logs the conversation id with the SDK error and then,
 * if a callback was given, passes that id and the converted error to onError.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.taobao.diandian.util.LogFacade;

class ClearConvFailureRunnable implements Runnable {

    final ClearConvListener parent;
    final AIMError error;

    ClearConvFailureRunnable(ClearConvListener parent, AIMError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        LogFacade.error("AIM_Adapter.ConvService",
                "clearConversation failed: " + this.parent.cid.cid
                        + " aimError: " + this.error);
        if (this.parent.callback != null) {
            this.parent.callback.onError(this.parent.cid.cid, ErrorConverter.toAHIMError(this.error));
        }
    }
}
