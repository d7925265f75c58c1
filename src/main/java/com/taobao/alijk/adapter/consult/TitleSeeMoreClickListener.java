/*
 * Click handler for a title-content row's see-more control. It passes the tap, with the stored
 * context, to the bound TitleContentData's onSeeMoreClicked, leaving the action to the data
 * object.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.TitleContentAdapter.TitleContentData;

class TitleSeeMoreClickListener implements android.view.View.OnClickListener {
    final TitleContentAdapter adapter;
    final TitleContentData data;
    final Context context;

    TitleSeeMoreClickListener(TitleContentAdapter adapter, TitleContentData data, Context context) {
        this.adapter = adapter;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        data.onSeeMoreClicked(context);
    }
}
