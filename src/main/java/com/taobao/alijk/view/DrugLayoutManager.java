package com.taobao.alijk.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of the combined drugs. The list does not scroll on its own; it grows with its
 * items and scrolls with the prescription page around it.
 */
class DrugLayoutManager extends LinearLayoutManager {

    final CombinedDrugsLayout layout;

    DrugLayoutManager(CombinedDrugsLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
