/*
 * Click handler that starts the scanner by calling openScan on its DoctorEnterActionBar, with no
 * permission check or tracking of its own.
 */
package com.taobao.ecoupon.view;

import android.view.View;

class DoctorEnterActionBarClickListener implements View.OnClickListener {
    final DoctorEnterActionBar actionBar;

    DoctorEnterActionBarClickListener(DoctorEnterActionBar doctorEnterActionBar) {
        this.actionBar = doctorEnterActionBar;
    }


    @Override
    public void onClick(View view) {
        this.actionBar.openScan();
    }
}
