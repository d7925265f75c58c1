/*
 * Click handler for the more-info button on the consult detail page: it first makes the statistic
 * call with the button's name, then opens the activity's bottom dialog.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.view.View;

import com.taobao.statistic.CT;

public class ConsultDetailMoreInfoListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public ConsultDetailMoreInfoListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CT.Button and the fixed button name are passed before showBottomDialog runs.
        com.taobao.statistic.a_2.a_3.a(CT.Button, "ConsultDetail_MoreInfo_Button");
        activity.showBottomDialog();
    }
}
