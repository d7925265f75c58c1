/*
 * Forwards a click on the hospital picker's city control to the bound callback's
 * onSelectCityClicked, passing the context captured when the view was bound.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

class SelectCityClickListener implements View.OnClickListener {
    final SelectHospitalViewFactory factory;
    final SelectHospitalViewFactory.HospitalSelectCallback callback;
    final Context context;

    SelectCityClickListener(SelectHospitalViewFactory factory, SelectHospitalViewFactory.HospitalSelectCallback callback, Context context) {
        this.factory = factory;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        callback.onSelectCityClicked(context);
    }
}
