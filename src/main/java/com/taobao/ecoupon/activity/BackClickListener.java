/*
 * Click handler that makes a click on its view act like the search activity's own onBackPressed.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
