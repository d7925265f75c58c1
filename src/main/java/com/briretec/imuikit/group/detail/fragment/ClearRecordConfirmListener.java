/*
 * Runs when the clear-record dialog is confirmed: it gets the fragment's IM client and calls
 * fetchConversationInfo for the fragment's cid, and ClearRecordCallback handles the outcome.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.imuikit.view.BottomConfirmDialog;

class ClearRecordConfirmListener extends BottomConfirmDialog.ConfirmListenerAdapter {

    final GroupDetailFragment fragment;

    ClearRecordConfirmListener(GroupDetailFragment page) {
        this.fragment = page;
    }

    @Override
    public void onConfirm() {
        fragment.hideNotLoginView().getConversationApi().fetchConversationInfo(fragment.cid, new ClearRecordCallback(this));
    }
}
