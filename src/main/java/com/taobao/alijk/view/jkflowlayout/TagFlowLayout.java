/*
 * Builds one view per adapter item in a flow and keeps a set of selected positions that taps
 * toggle. setAdapter and each adapter change notification clear that set and call rebuild, which
 * reseeds it from the adapter's preselected positions. As a result, taps made before a data change
 * are dropped.
 */
package com.taobao.alijk.view.jkflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of selectable tags from a FlowAdapter: a tap toggles a tag (shown through the view's
 * selected state); getSelectedList gives the selected positions.
 */
public class TagFlowLayout extends JkFlowLayout implements FlowAdapter.FlowObserver {
    private FlowAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setObserver(this);
        selected.clear();
        rebuild();
    }

    public FlowAdapter<?> getAdapter() {
        return adapter;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        selected.clear();
        rebuild();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // This is safe because both callers clear the set first; it starts from the adapter's own
        // selection.
        selected.addAll(adapter.getSelectedPositions());
        // The raw type lets getItem's result be passed back to getView despite the wildcard.
        FlowAdapter raw = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            final int position = i;
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true only when the position was selected, so this one call
                    // both tests and deselects.
                    if (selected.remove(position)) {
                        v.setSelected(false);
                    } else {
                        selected.add(position);
                        v.setSelected(true);
                    }
                }
            });
            addView(tag);
        }
    }
}
