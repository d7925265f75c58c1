/*
 * Sets span sizes for TestMainActivity's three-column grid. Rows with view type 0 fill a whole
 * row, and every other row takes one cell, so three kit items share a row.
 */
package com.briretec.debug_tools.activity;

import androidx.recyclerview.widget.GridLayoutManager;

class TitleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TestMainActivity activity;

    TitleSpanSizeLookup(TestMainActivity activity) {
        this.activity = activity;
    }

    // 标题项占满一行
    @Override
    public int getSpanSize(int position) {
        if (activity.adapter.getItemViewType(position) == 0) {
            return 3;
        }
        return 1;
    }
}
