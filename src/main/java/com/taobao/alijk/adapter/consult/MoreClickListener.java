/*
 * Forwards a click on the hospital picker's "more" control to the bound callback's onMoreClicked,
 * passing along the context captured when the view was bound.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final SelectHospitalViewFactory factory;
    final SelectHospitalViewFactory.HospitalSelectCallback callback;
    final Context context;

    MoreClickListener(SelectHospitalViewFactory factory, SelectHospitalViewFactory.HospitalSelectCallback callback, Context context) {
        this.factory = factory;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        callback.onMoreClicked(context);
    }
}
