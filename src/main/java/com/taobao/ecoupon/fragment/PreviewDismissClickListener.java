/*
 * Closes the preview dialog fragment on click, using the state-loss-tolerant dismissal so it
 * doesn't throw after the state has been saved.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

class PreviewDismissClickListener implements View.OnClickListener {
    final PreviewWorkbenchFragment host;

    PreviewDismissClickListener(PreviewWorkbenchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismissAllowingStateLoss();
    }
}
