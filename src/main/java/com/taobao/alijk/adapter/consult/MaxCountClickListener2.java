/*
 * Handles a click on a recommended-medicine row whose item is at the maximum count. Instead of
 * selecting the item, it shows the add-limit prompt through DialogHelper.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class MaxCountClickListener2 implements View.OnClickListener {
    final RecommendedMedicineItemFactory factory;
    final Context context;

    MaxCountClickListener2(RecommendedMedicineItemFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The string is looked up through the context passed in when the row was bound.
        DialogHelper.showToastOrNetworkError(context.getString(ConsultResources.String.selvodor_dr_consult_medicine_recommend_add_max_prompt));
    }
}
