/*
 * Forwards a tap on an icon-and-text row to the row's own IconTextData, along with the context
 * captured at bind time. The data object decides what the tap does.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

class IconTextClickListener implements View.OnClickListener {
    final Context                           context;
    final IconTextViewProvider              adapter;
    final IconTextViewProvider.IconTextData data;

    IconTextClickListener(IconTextViewProvider adapter, IconTextViewProvider.IconTextData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.data.onLayoutClicked(this.context);
    }
}
