/*
 * Takes over the add action once a row has reached its limit: every tap only shows a toast saying
 * at most five medicines can be added.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.utils.DialogHelper;

//已经最大了
class MaxCountClickListener implements View.OnClickListener {

    final CommonlyUsedMedicineProvider adapter;

    MaxCountClickListener(CommonlyUsedMedicineProvider adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showToastOrNetworkError("最多添加5个药品!");
    }
}
