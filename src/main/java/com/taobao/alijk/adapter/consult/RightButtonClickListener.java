/*
 * Click handler for the right-hand button of a vertical-line title row. It forwards the tap, with
 * the stored context, to the bound VerticalLineTitleData's onRightButtonClicked, so the data
 * object decides what the button does.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.VerticalLineTitleAdapter.VerticalLineTitleData;

class RightButtonClickListener implements android.view.View.OnClickListener {
    final VerticalLineTitleAdapter adapter;
    final VerticalLineTitleData data;
    final Context context;

    RightButtonClickListener(VerticalLineTitleAdapter adapter, VerticalLineTitleData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        data.onRightButtonClicked(context);
    }
}
