/*
 * Click handler that holds a TitleHorizontalScrollViewView and a city name string. A tap does
 * anything only when the view's tagClickListener is set, and then it reads that listener and the
 * view's context.
 */
package com.taobao.alijk.view;

import android.view.View;

class TitleItemClickListener implements View.OnClickListener {
    final TitleHorizontalScrollViewView scrollView;
    final String cityName;

    TitleItemClickListener(TitleHorizontalScrollViewView scrollView, String str) {
        this.scrollView = scrollView;
        this.cityName = str;
    }

    @Override
    public void onClick(View v) {
        if (this.scrollView.tagClickListener != null) {
            TitleHorizontalScrollViewView.OnTagClickListener listener = this.scrollView.tagClickListener;
            this.scrollView.getContext();
        }
    }
}
