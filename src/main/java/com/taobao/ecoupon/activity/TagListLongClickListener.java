/*
 * Long-press handler for the tag list that shows a two-button delete confirmation, passing the row
 * ID to the confirm listener.
 */
package com.taobao.ecoupon.activity;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.selvodor.utils.DialogHelper;

class TagListLongClickListener implements AdapterView.OnItemLongClickListener {
    final TagListActivity activity;

    TagListLongClickListener(TagListActivity tagListActivity) {
        activity = tagListActivity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        DialogHelper.showTwoButtonDialog(activity, "删除标签", "是否删除此标签", new TagListDeleteConfirmListener(this, l), new TagListDeleteCancelListener(this));
        // Returning true consumes every long press, so no plain click follows it.
        return true;
    }
}
