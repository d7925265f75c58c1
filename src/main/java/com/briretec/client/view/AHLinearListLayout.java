/*
 * Shows every item of an adapter as a plain child of a LinearLayout, with no view recycling:
 * rebuildViews removes all children and asks the adapter for each view afresh. setAdapter moves
 * the single DataSetObserver from the old adapter to the new one and rebuilds at once. dividerSize
 * becomes the top margin (vertical) or left margin (horizontal) of every item after the first.
 */
package com.briretec.client.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class AHLinearListLayout extends LinearLayout {
    private int dividerSize;
    private ViewHolderAdapter adapter;

    public AHLinearListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHLinearListLayout(Context context){
        this(context, null);
    }

    /**
     * Takes effect only on the next rebuild; existing children keep their margins.
     */
    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setAdapter(ViewHolderAdapter adapter) {
        if (this.adapter != null ) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (null != this.adapter) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        rebuildViews();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private final DataSetObserver dataSetObserver = new LinearListDataObserver(this);

    final void rebuildViews() {
        removeAllViews();
        if (adapter == null) return;

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView is passed, so the adapter must create a new view for every position
            // on each rebuild.
            View view = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = view.getLayoutParams();

            LinearLayout.LayoutParams lparams;
            if (getOrientation() == VERTICAL) {
                // Vertical items fill the width and take their height from the item view's own
                // layout params, which therefore have to be set by the adapter.
                lparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
                if (i > 0) {
                    lparams.topMargin = dividerSize;
                }
            } else {
                // Horizontal items share the width equally through weight 1 with a zero base
                // width.
                lparams = new LayoutParams(0, params.height, 1);
                if (i > 0) {
                    lparams.leftMargin = dividerSize;
                }
            }
            addView(view, lparams);
        }
    }
}
