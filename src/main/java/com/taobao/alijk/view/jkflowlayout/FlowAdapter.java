package com.taobao.alijk.view.jkflowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item, and the positions that start selected.
 */
public abstract class FlowAdapter<T> {
    private List<T> items;
    private FlowObserver observer;
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public FlowAdapter(List<T> items) {
        this.items = items;
    }

    public FlowAdapter(T[] items) {
        this(Arrays.asList(items));
    }

    public abstract View getView(JkFlowLayout parent, int position, T item);

    /** Told when the data or the preselection changed. */
    interface FlowObserver {
        void onChanged();
    }

    void setObserver(FlowObserver observer) {
        this.observer = observer;
    }

    HashSet<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    /** The positions shown selected when the layout (re)builds its tags. */
    public void setSelectedList(int... positions) {
        selectedPositions.clear();
        if (positions != null) {
            for (int position : positions) {
                selectedPositions.add(position);
            }
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    public int getCount() {
        // A null list counts as empty; getItem has no such guard, so pass only positions below
        // getCount.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
