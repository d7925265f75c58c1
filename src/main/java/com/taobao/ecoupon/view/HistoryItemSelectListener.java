/*
 * Forwards a tapped history string to the search view's callback as a new search; when no callback
 * is set, the tap does nothing.
 */
package com.taobao.ecoupon.view;

import com.taobao.ecoupon.adapter.StringListAdapter;

class HistoryItemSelectListener implements StringListAdapter.OnStringItemClickListener {
    final SearchHistoryView view;

    HistoryItemSelectListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(String selectedStr) {
        if (view.callback != null) {
            view.callback.onSearch(selectedStr);
        }
    }
}
