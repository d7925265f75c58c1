/*
 * Dialog button handler that empties the search history: it hides the history section, clears the
 * entries, then rebinds and refreshes the adapter so the list redraws empty.
 */
package com.taobao.ecoupon.view;

import android.content.DialogInterface;

class ClearHistoryListener implements DialogInterface.OnClickListener {
    final SearchHistoryView view;

    ClearHistoryListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.hideLayout();
        view.history.clear();
        view.adapter.setItems(view.history.items);
        view.adapter.notifyDataSetChanged();
    }
}
