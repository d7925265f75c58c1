/*
 * Clear button handler that empties the search results screen's search field by setting it to an
 * empty string.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchResultClearListener implements android.view.View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultClearListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
