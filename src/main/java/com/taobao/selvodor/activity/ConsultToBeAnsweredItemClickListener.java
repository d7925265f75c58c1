/*
 * Opens the consult detail page for a tapped row of the to-be-answered list, copying that
 * consult's ids into the launch bundle, and then records a click event.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.activity.ConsultToBeAnsweredActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.selvodor.business.out.ConsultToBeAnsweredOutData;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ConsultToBeAnsweredItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultToBeAnsweredActivity activity;

    public ConsultToBeAnsweredItemClickListener(ConsultToBeAnsweredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes consultList; ids outside 0..size-1 are ignored, so
        // header or footer rows with id -1 do nothing.
        if (id >= 0L && id < activity.consultList.size()) {
            // The cast requires every consultList entry to be a ConsultToBeAnsweredOutData; an
            // entry of another type throws ClassCastException here.
            ConsultToBeAnsweredOutData consult = (ConsultToBeAnsweredOutData) activity.consultList.get((int) id);
            Bundle bundle = new Bundle();
            // The consult's sessionId is sent under the consultId key; the five other keys match
            // their field names.
            bundle.putString("consultId", consult.sessionId);
            bundle.putString("userId", consult.userId);
            bundle.putString("orderId", consult.orderId);
            bundle.putString("visitId", consult.visitId);
            bundle.putString("userIndexId", consult.userIndexId);
            bundle.putString("dialogType", consult.dialogType);
            ActivityJumpUtil.getInstance().openActivityWithBundle(activity, ConsultDetailActivity.class, bundle);
            // Tracking runs after the page is requested and only for rows that passed the id
            // check, so ignored rows are never counted.
            UTHelper.trackEvent("Page_UnAnswered_Item_Click_Button");
        }
    }
}
