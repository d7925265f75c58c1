/*
 * Cancel button handler for the tag delete dialog; it only dismisses the dialog, so no tag is
 * removed.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class TagListDeleteCancelListener implements DialogInterface.OnClickListener {
    final TagListLongClickListener listener;

    TagListDeleteCancelListener(TagListLongClickListener taglistlongclicklistener) {
        listener = taglistlongclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
