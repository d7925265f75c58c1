package com.taobao.alijk.view;

import android.view.View;

class DoctorNoticeCloseListener implements View.OnClickListener {
    final DoctorNoticeDialog owner;

    DoctorNoticeCloseListener(DoctorNoticeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
