/*
 * Used when the error layout has no retry view: clicks on its root go to StateLayoutManager's
 * retryListener, if one is set.
 */
package com.briretec.client.view.loading;

import android.view.View;

class ErrorRootClickListener implements View.OnClickListener {
    final StateLayoutManager manager;

    ErrorRootClickListener(StateLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.retryListener != null) {
            manager.retryListener.onClick(v);
        }
    }
}
