/*
 * Confirm handler for the exit-task dialog that BrowserFragment.handleBackPressed shows; it
 * finishes the host activity and does nothing once the fragment is detached.
 */
package com.uc.alijkwebview.taobao.webview;

import android.content.DialogInterface;

class BackConfirmListener implements DialogInterface.OnClickListener {
    final BrowserFragment fragment;

    BackConfirmListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
