/*
 * Supplies the views shown for the loading, error, no-more and empty states.
 */
package com.briretec.client.view.recyclerview;

import android.view.View;

public interface ViewProvider {
    View getLoadingView();

    View getErrorView();

    View getNoMoreView();

    View getEmptyView();
}
