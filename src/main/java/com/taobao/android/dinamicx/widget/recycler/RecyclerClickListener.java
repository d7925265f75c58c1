/*
 * Click listener that hands every clicked view to the adapter's onItemClick, so one instance can
 * serve many item views.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.view.View;

class RecyclerClickListener implements View.OnClickListener {

    final RecyclerAdapter adapter;

    RecyclerClickListener(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
