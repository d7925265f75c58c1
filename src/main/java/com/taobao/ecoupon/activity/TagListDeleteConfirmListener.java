/*
 * Confirm button handler for the tag delete dialog that calls beginAudioUpload, then asks the list
 * presenter to remove the tag by the long-pressed row ID, cast to int.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.ecoupon.presenter2.TagListPresenter;

class TagListDeleteConfirmListener implements DialogInterface.OnClickListener {
    final long itemId;
    final TagListLongClickListener listener;

    TagListDeleteConfirmListener(TagListLongClickListener taglistlongclicklistener, long l) {
        listener = taglistlongclicklistener;
        itemId = l;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        listener.activity.beginAudioUpload();
        ((TagListPresenter) listener.activity.getPresenter()).removeTag((int) itemId);
    }
}
