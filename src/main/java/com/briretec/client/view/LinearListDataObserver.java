/*
 * Keeps an AHLinearListLayout in step with its adapter's data: both a change and an invalidation
 * make the layout rebuild its views.
 */
package com.briretec.client.view;

import android.database.DataSetObserver;

class LinearListDataObserver extends DataSetObserver {
    final AHLinearListLayout layout;

    LinearListDataObserver(AHLinearListLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.rebuildViews();
    }

    @Override
    public void onInvalidated() {
        layout.rebuildViews();
    }
}
