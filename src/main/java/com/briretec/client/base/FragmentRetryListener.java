/*
 * Click listener that passes each click to the fragment's onRetry, which does nothing unless a
 * subclass overrides it.
 */
package com.briretec.client.base;

import android.view.View;

class FragmentRetryListener implements View.OnClickListener {
    final AHBaseFragment fragment;

    FragmentRetryListener(AHBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRetry();
    }
}
