/*
 * Runs after a successful clearConversation: it logs the conversation id and reports that id to
 * onSuccess when the listener's callback is non-null.
 */
package com.briretec.im.adapter;

import com.taobao.diandian.util.LogFacade;

class ClearConvSuccessRunnable implements Runnable {

    final ClearConvListener parent;

    ClearConvSuccessRunnable(ClearConvListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LogFacade.warn("AIM_Adapter.ConvService",
                "clearConversation success: " + this.parent.cid.cid);
        if (this.parent.callback != null) {
            this.parent.callback.onSuccess(this.parent.cid.cid);
        }
    }
}
