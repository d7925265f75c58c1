/*
 * Detects a double tap on a consultation text and opens a separate activity, passing that text in
 * a Bundle under KEY_CONSULT_TEXT.
 */
package com.taobao.alijk.adapter.consult;


import com.taobao.selvodor.adapter.consult.ConsultDetailAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ConsultTextClickListener implements View.OnClickListener {
    /**
     * Uptimes of the two most recent taps, oldest at index 0; both start at zero.
     */
    private long[] clickTimestamps;
    final Context context;
    final ConsultDetailAdapter adapter;
    final ConsultDetailListItem consultItem;

    public ConsultTextClickListener(ConsultDetailAdapter adapter, ConsultDetailListItem consultItem, Context context) {
        this.adapter = adapter;
        this.consultItem = consultItem;
        this.context = context;
        this.clickTimestamps = new long[2];
    }

    // Opens the full text on a double tap within 500 ms
    @Override
    public void onClick(View v) {
        // Shifts the window left so slot 0 holds the previous tap and the last slot receives the
        // current one. With taps at 1000 and 1300 ms the gap is 300, under 500, so the activity
        // opens. A first tap is compared against zero. Because the window is not cleared after
        // opening, a third quick tap also fires.
        System.arraycopy(this.clickTimestamps, 1, this.clickTimestamps,
                0, this.clickTimestamps.length - 1);
        this.clickTimestamps[this.clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (this.clickTimestamps[this.clickTimestamps.length - 1] - this.clickTimestamps[0] < 500) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CONSULT_TEXT", consultItem.dialogContentVO.text);
            ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.alijk.activity.ConsultTextActivity", bundle);
        }
    }
}
