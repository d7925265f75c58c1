/*
 * ViewHolder that caches child view lookups by id and offers chainable setters for text,
 * visibility and a start drawable on views in its item layout.
 */
package com.briretec.client.livebase.adapter.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AHBaseHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views;
    private Resources resources;

    public AHBaseHolder(View layout) {
        super(layout);
        views = new SparseArray<View>();
        resources = layout.getResources();
    }

    /**
     * Each id is looked up with findViewById once and the result is kept in views; a null result
     * reads back as missing, so that lookup repeats. The cast to V is unchecked, so a wrong type
     * fails at the caller.
     */
    public <V extends View> V findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }

        return (V) v;
    }

    public AHBaseHolder setText(int id, String text) {
        TextView view = (TextView) findView(id);
        view.setText(text);
        return this;
    }

    public AHBaseHolder setVisibility(int id, int value) {
        View view = findView(id);
        view.setVisibility(value);
        return this;
    }

    public AHBaseHolder setStartDrawable(int id, int drawableId) {
        TextView view = (TextView) findView(id);
        // Id 0 removes all compound drawables.
        if (drawableId == 0) {
            view.setCompoundDrawablesRelative(null, null, null, null);
            return this;
        }

        Drawable d = resources.getDrawable(drawableId);
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set to its
        // minimum size first or it would not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        view.setCompoundDrawablesRelative(d, null, null, null);
        return this;
    }
}
