/*
 * Click handler for a one-star doctor row. It hands the click back to the row's DoctorOneStarInfo,
 * passing the context captured at bind time together with the doctor and department ids.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

class DoctorLayoutClickListener implements View.OnClickListener {
    final DoctorOneStarProvider provider;
    final DoctorOneStarProvider.DoctorOneStarInfo info;

    final Context context;

    DoctorLayoutClickListener(DoctorOneStarProvider provider, DoctorOneStarProvider.DoctorOneStarInfo info, Context context) {
        this.provider = provider;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both ids are read from the model when the click happens, not when the row was bound.
        info.onDoctorLayoutClicked(context, info.getDoctorId(), info.getDepartId());
    }
}
