/*
 * Click handler that finishes the consult text activity, whichever view was clicked.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultTextActivity;
import android.view.View;

public class ConsultTextCloseListener implements View.OnClickListener {
    final ConsultTextActivity activity;

    public ConsultTextCloseListener(ConsultTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
