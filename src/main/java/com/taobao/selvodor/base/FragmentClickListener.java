package com.taobao.selvodor.base;

import android.view.View;

/**
 * Retry button of the fragment's error and empty views: loads the page again.
 */
class FragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPreLoad();
    }
}
