/*
 * Click handler for a title-content row's show-more control. It passes the tap, with the stored
 * context, to the bound TitleContentData's onShowMoreClicked, so the data object decides the
 * action.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.TitleContentAdapter.TitleContentData;

class TitleShowMoreClickListener implements android.view.View.OnClickListener {
    final TitleContentAdapter adapter;
    final TitleContentData data;
    final Context context;

    TitleShowMoreClickListener(TitleContentAdapter adapter, TitleContentData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        data.onShowMoreClicked(context);
    }
}
