/*
 * Forwards clicks on the error layout's retry view to StateLayoutManager's retryListener, read at
 * click time so later setters apply.
 */
package com.briretec.client.view.loading;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StateLayoutManager manager;

    RetryClickListener(StateLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.retryListener != null) {
            manager.retryListener.onClick(v);
        }
    }
}
