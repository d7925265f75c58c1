/*
 * Long-press handler for an answer row: it asks the owning adapter to open the copy/save prompt
 * anchored to the answer layout, except when the row's picture container is visible. It returns
 * true in both cases, so the long press is consumed either way.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.adapter.consult.ConsultDetailAdapter.DetailHolder;

class ConsultAnswerLongClickListener implements android.view.View.OnLongClickListener {
    final ConsultDetailAnswerAdapter adapter;
    final DetailHolder holder;
    final Context context;

    ConsultAnswerLongClickListener(ConsultDetailAnswerAdapter adapter, DetailHolder holder, Context context) {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.picContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        adapter.showCopySavePrompt(context, holder.responseLayoutCopy, holder);
        return true;
    }
}
