package com.briretec.client.view.layout.taglayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item, and hooks for a tag turning selected or not.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout observer;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(AHTagLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void onSelected(int position, View view) {
    }

    public void onUnselected(int position, View view) {
    }

    void setObserver(TagFlowLayout layout) {
        this.observer = layout;
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }
}
