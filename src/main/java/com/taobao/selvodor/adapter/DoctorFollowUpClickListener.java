/*
 * Opens a follow-up plan's detail page on tap: it reads the plan at the stored position from the
 * adapter's plans list, then passes its detailUrl and the tapped view's context to the adapter's
 * openDetail.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.DoctorFollowUpAdapter;
import android.view.View;

import com.taobao.selvodor.business.out.FollowUpPlanItemOutData;

public class DoctorFollowUpClickListener implements View.OnClickListener {
    final DoctorFollowUpAdapter adapter;

    final int position;

    public DoctorFollowUpClickListener(DoctorFollowUpAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FollowUpPlanItemOutData data = adapter.plans.get(position);
        adapter.openDetail(v.getContext(), data.detailUrl);
    }
}
