/*
 * Click handler for one interviewer row. It keeps the adapter and the row's record captured at
 * bind time and, on click, passes that record to the adapter's openPatientDetails.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

import com.taobao.ecoupon.business.out.InterviewerOutData;

/**
 * 访谈
 */
class InterviewerClickListener implements View.OnClickListener {
    final InterviewerAdapter adapter;
    final InterviewerOutData data;

    InterviewerClickListener(InterviewerAdapter interviewerAdapter, InterviewerOutData interviewerOutData) {
        this.adapter = interviewerAdapter;
        this.data = interviewerOutData;
    }

    @Override
    public void onClick(View view) {
        adapter.openPatientDetails(data);
    }
}
