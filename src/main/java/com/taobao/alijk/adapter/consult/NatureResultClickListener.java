/*
 * Passes a row tap to the bound NatureResultData together with the context captured at bind time,
 * so the data object owns what the tap does.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

class NatureResultClickListener implements View.OnClickListener {
    final Context context;
    final NatureResultAttentionProvider adapter;
    final NatureResultAttentionProvider.NatureResultData data;

    NatureResultClickListener(NatureResultAttentionProvider adapter, NatureResultAttentionProvider.NatureResultData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        data.onLayoutClicked(context);
    }
}
