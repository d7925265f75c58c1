/*
 * Delete handler for one diagnosis tag. It records a click and opens a two-button confirmation
 * dialog, passing itself to both the confirm listener and the cancel listener.
 */
package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.utils.DialogHelper;

import java.util.List;

class DiagnosisDeleteClickListener implements View.OnClickListener {

    /**
     * The view, the tag's itemView, the item and the items list are kept so that the confirm
     * listener can remove the tag and update the list later.
     */
    final DiagnosisFlowTagView view;
    final View itemView;
    final DiagnosisItem item;
    final List items;

    DiagnosisDeleteClickListener(DiagnosisFlowTagView view, View itemView,
                                 DiagnosisItem item, List items) {
        this.view = view;
        this.itemView = itemView;
        this.item = item;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        view.trackClick("a2ox2.p_edit.diagnose.delete");
        DialogHelper.showTwoButtonDialog(view.getContext(), "", "确认删除该诊断",
                new DiagnosisDeleteConfirmListener(this), new DiagnosisDeleteCancelListener(this));
    }
}
