/*
 * Back button click handler for the search results screen that delegates to onBackPressed,
 * matching the system back key.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchResultBackListener implements android.view.View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultBackListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
