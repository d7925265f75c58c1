/*
 * The adapter owns the data and builds the views, while this layout keeps the selected positions.
 * onChanged rebuilds every tag from the adapter, and both setAdapter and the adapter's
 * notifyDataChanged trigger it. A tap first updates the selection when it is enabled, then gives
 * the select listener a copy, then calls the click listener. The selection survives
 * notifyDataChanged but is cleared by setAdapter.
 */
package com.briretec.client.view.layout.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A flow of tags from a TagAdapter. A tap goes to the click listener; with a select count set
 * (setMaxSelectCount), it also toggles the tag's selection, keeping at most that many and at
 * least setSelectedMin selected, and reports the selected positions.
 */
public class TagFlowLayout extends AHTagLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, AHTagLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;
    /** 0: tags are not selectable; -1: no limit. */
    private int maxSelectCount = 0;
    private int selectedMin = 0;
    /**
     * Positions in the order they were selected; single select replaces the first one.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registers this layout as the adapter's observer, so the adapter's notifyDataChanged
        // rebuilds it.
        adapter.setObserver(this);
        selected.clear();
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setSelectedMin(int min) {
        this.selectedMin = min;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changes made to it do not touch the selection.
        return new LinkedHashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void onChanged() {
        // All tags are rebuilt from scratch, and positions that are still selected are marked
        // again and passed to adapter.onSelected.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (selected.contains(i)) {
                tag.setSelected(true);
                adapter.onSelected(i, tag);
            }
            // Tags are added in order, so each child index equals its adapter position; unselect
            // relies on this through getChildAt.
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        if (maxSelectCount != 0) {
            if (selected.contains(position)) {
                // A selected tag is unselected only while more than selectedMin are selected. With
                // a min of 1 and one tag selected, the tap leaves the selection unchanged.
                if (selected.size() > selectedMin) {
                    unselect(tag, position);
                }
            } else {
                // Single select swaps: with tag 2 selected, tapping tag 5 unselects tag 2 first,
                // so the size check below then passes.
                if (maxSelectCount == 1 && selected.size() == 1) {
                    int previous = selected.iterator().next();
                    unselect(getChildAt(previous), previous);
                }
                // A negative max means no limit. Otherwise a tap is ignored once the limit is
                // reached, for example with a max of 3 and 3 already selected.
                if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
                    selected.add(position);
                    tag.setSelected(true);
                    adapter.onSelected(position, tag);
                }
            }
            // Called on every tap while selection is enabled, even when the selection did not
            // change.
            if (selectListener != null) {
                selectListener.onSelected(new LinkedHashSet<>(selected));
            }
        }
        // The click listener runs after the selection handling, whether or not tags are
        // selectable.
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tag, position, this);
        }
    }

    private void unselect(View tag, int position) {
        selected.remove(position);
        // Without a child view, the position still leaves the set, but no view or adapter hook is
        // updated.
        if (tag != null) {
            tag.setSelected(false);
            adapter.onUnselected(position, tag);
        }
    }
}
