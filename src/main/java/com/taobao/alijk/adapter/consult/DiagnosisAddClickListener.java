/*
 * Click handler that DiagnosisSearchItemProvider attaches to a row's add area when the item's
 * barCountMax flag is set. A click shows a toast and never changes the selection.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.utils.DialogHelper;

class DiagnosisAddClickListener implements View.OnClickListener {
    final DiagnosisSearchItemProvider provider;
    final DiagnosisItem item;

    DiagnosisAddClickListener(DiagnosisSearchItemProvider provider, DiagnosisItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The toast text includes item.maxCount, so a maxCount of 5 gives a message naming a limit
        // of 5.
        DialogHelper.showToastOrNetworkError("最多添加" + item.maxCount + "个!");
    }
}
