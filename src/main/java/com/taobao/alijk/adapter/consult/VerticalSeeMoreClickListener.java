/*
 * Click handler for a vertical-line row's see-more control. It passes the tap, with the stored
 * context, to the bound VerticalLineTitleData's onSeeMoreClicked, so the data object chooses the
 * action.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.VerticalLineTitleAdapter.VerticalLineTitleData;

class VerticalSeeMoreClickListener implements android.view.View.OnClickListener {
    final VerticalLineTitleAdapter adapter;
    final VerticalLineTitleData data;
    final Context context;

    VerticalSeeMoreClickListener(VerticalLineTitleAdapter adapter, VerticalLineTitleData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        data.onSeeMoreClicked(context);
    }
}
