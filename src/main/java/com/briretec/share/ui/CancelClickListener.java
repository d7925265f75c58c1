/*
 * Dismisses the share dialog when its cancel button is clicked, then reports the cancel to the
 * share tracker.
 */
package com.briretec.share.ui;

import android.view.View;

import com.briretec.share.core.ShareManager;

class CancelClickListener implements View.OnClickListener {

    final AHShareDialogFragment fragment;

    CancelClickListener(AHShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        ShareManager.getInstance().getTracker().onCancelClicked();
    }

}
