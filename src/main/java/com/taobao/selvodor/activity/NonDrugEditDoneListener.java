/*
 * Done button handler that logs a click event with an empty parameter map through UserTrack and
 * then finishes the non-drug edit activity.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;

class NonDrugEditDoneListener implements View.OnClickListener {
    final NonDrugEditActivity activity;

    NonDrugEditDoneListener(NonDrugEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserTrack.trackEvent("a2ox2.fuzhen_shopcart.selectedlist.addbtn_clk", "fuzhen_rp", new HashMap<String, String>());
        activity.finish();
    }
}
