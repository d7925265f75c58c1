/*
 * Confirms a consult answer from a dialog: the dialog closes, the second loading indicator shows,
 * and the pool presenter's answerConsult receives the captured consult, user and order ids plus
 * the status.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.content.DialogInterface;

import com.taobao.selvodor.presenter.VolunteerConsultPoolPresenter;

public class ConsultDispatchConfirmListener implements DialogInterface.OnClickListener {
    final VolunteerConsultPoolActivity activity;
    final String consultId;
    final String userId;
    final String orderId;
    final int status;

    public ConsultDispatchConfirmListener(VolunteerConsultPoolActivity activity, String consultId, String userId, String orderId, int status) {
        this.activity = activity;
        this.consultId = consultId;
        this.userId = userId;
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Loading shows before the request starts; the presenter is cast, so any other presenter
        // type throws ClassCastException.
        this.activity.showLoading2();
        ((VolunteerConsultPoolPresenter) this.activity.getPresenter()).answerConsult(this.consultId, this.userId, this.orderId, this.status);
    }
}
