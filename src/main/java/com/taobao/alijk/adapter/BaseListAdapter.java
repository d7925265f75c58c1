/*
 * Base class for ListView adapters backed by a list the caller supplies; subclasses provide
 * getView. ViewHolderCache inflates a row once and stores itself as that row's tag. When the row
 * is reused, the cache is fetched back from the tag, and it keeps child-view lookups by id.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Held by reference, not copied. It must be non-null before getCount or getItem is called.
     */
    protected List<T> items;

    protected Context context;

    public BaseListAdapter(Context context, List<T> items) {

        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }


    public static class ViewHolderCache {
        private final SparseArray<View> views = new SparseArray<View>();
        private View rootView;

        private ViewHolderCache(Context context, View convertView, ViewGroup parent, int layout) {
            rootView = LayoutInflater.from(context).inflate(layout, parent, false);
            rootView.setTag(this);
        }

        /**
         * A recycled convertView must have come from this method, because its tag is cast straight
         * back to ViewHolderCache.
         */
        public static ViewHolderCache obtain(Context context, View convertView, ViewGroup parent, int layout) {
            if (convertView == null) {
                return new ViewHolderCache(context, convertView, parent, layout);
            } else {
                return (ViewHolderCache) convertView.getTag();
            }
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * The first lookup of an id searches the view tree, and later lookups come from the
         * SparseArray. The cast is unchecked, so the type the caller expects must match the real
         * view.
         */
        public <T extends View> T findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

}
