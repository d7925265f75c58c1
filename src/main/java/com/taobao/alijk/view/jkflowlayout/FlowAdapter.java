package com.taobao.alijk.view.jkflowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class FlowAdapter<T> {
    private List<T> items;
    private FlowObserver observer;
    private HashSet<Integer> selectedPositions;

    public abstract View getView(JkFlowLayout parent, int position, T item);


    interface FlowObserver {

    }

    void setObserver(FlowObserver observer) {
        this.observer = observer;
    }

    HashSet<Integer> getSelectedPositions() {
        return this.selectedPositions;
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
