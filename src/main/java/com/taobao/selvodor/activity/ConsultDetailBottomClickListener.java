/*
 * Click handler that asks the consult detail activity to scroll to its bottom; the clicked view is
 * not read, so it can serve any view.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.view.View;

public class ConsultDetailBottomClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public ConsultDetailBottomClickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToBottom();
    }
}
