/*
 * Click listener that sends every click on the view it is attached to into the action bar's
 * goBack.
 */
package com.taobao.alijk.view;

import android.view.View;

class BarClickListener implements android.view.View.OnClickListener {
    final DefaultActionBar actionBar;
    BarClickListener(DefaultActionBar bar) {
        actionBar = bar;
    }

    @Override
    public void onClick(View view) {
        actionBar.goBack();
    }
}
