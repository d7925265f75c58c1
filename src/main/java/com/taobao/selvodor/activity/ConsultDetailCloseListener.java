/*
 * Click handler that finishes the consult detail activity, whichever view was clicked; the view
 * argument is not read.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.view.View;

public class ConsultDetailCloseListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public ConsultDetailCloseListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
