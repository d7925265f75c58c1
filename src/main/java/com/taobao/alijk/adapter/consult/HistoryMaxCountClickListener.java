/*
 * Handles a click on a history row that has reached its maximum count: it shows the add-limit
 * prompt text through DialogHelper and changes nothing.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class HistoryMaxCountClickListener implements View.OnClickListener {
    final RecommendedMedicineHistoryFactory factory;
    final Context context;

    HistoryMaxCountClickListener(RecommendedMedicineHistoryFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The text is resolved from the stored context each time the row is clicked.
        DialogHelper.showToastOrNetworkError(context.getString(ConsultResources.String.selvodor_dr_consult_medicine_recommend_add_max_prompt));
    }
}
