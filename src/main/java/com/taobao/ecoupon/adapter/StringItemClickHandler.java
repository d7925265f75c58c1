/*
 * Reads the row position from the clicked view's Integer tag and reports the adapter's string at
 * that position to its listener, when one is set.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

class StringItemClickHandler implements View.OnClickListener{
    final StringListAdapter adapter;
    StringItemClickHandler(StringListAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            int tag = (Integer) view.getTag();
            adapter.listener.onItemClick(adapter.items.get(tag));
        }
    }
}
