/*
 * Success callback for the floating-window request that LiveBottomLinkMicTermsListener starts; on
 * success it opens the service terms page.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.callback.ResultCallback;

class LiveBottomLinkMicFloatCallback extends ResultCallback.EmptyResultCallback {

    final LiveBottomLinkMicTermsListener parent;

    LiveBottomLinkMicFloatCallback(LiveBottomLinkMicTermsListener parent) { this.parent = parent; }

    @Override
    public void onSuccess(Object o) {
        // The context comes through the terms listener's owner, so the page opens from the dialog
        // that was clicked.
        PageJumpUtil.jumpToActivity(parent.owner.getContext(),
                "https://terms.example/legal-agreement/terms/suit_bu1_other/suit_bu1_other202204201420_18968.html");
    }
}
