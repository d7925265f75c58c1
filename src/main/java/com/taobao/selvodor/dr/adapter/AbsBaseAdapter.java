/*
 * Gives list adapters a shared base: it keeps a Context and a backing list, answers count, item
 * and id from that list, and leaves getView to subclasses. The nested ViewHolder inflates a row
 * layout once, stores itself in the row's tag, and caches child views by id. A subclass's getView
 * passes its convertView to ViewHolder.getInstance, binds data through getView(id), and returns
 * getView().
 */
package com.taobao.selvodor.dr.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 功能： ViewHolder 包装类
 */

public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    public Context context;

    public List<T> mList;

    public AbsBaseAdapter(Context context, List<T> list) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // mList must be non-null here, since size() is called on it directly.
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    public static class ViewHolder {
        private View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
            if (null == convertView) {
                return new ViewHolder(context, convertView, parent, layoutId);
            } else {
                // A recycled row carries the holder that the inflating constructor stored in its
                // tag, so the holder and its view cache are reused.
                return (ViewHolder) convertView.getTag();
            }
        }

        public static ViewHolder getInstance(View convertView) {
            // This holder is not stored in the view's tag, so the four-argument getInstance cannot
            // recover it from that view.
            return new ViewHolder(convertView);
        }

        private ViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
            // Passing false for attachToRoot applies the parent's layout params but leaves adding
            // the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            this.convertView = convertView;
            this.convertView.setTag(this);
        }

        private ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * 获取当前item view 渲染的view
         *
         * @return View
         */
        public View getView() {
            return convertView;
        }

        public <T extends View> T getView(int viewId) {
            // The first request for an id searches the row's tree and caches the result, so later
            // requests for that id skip findViewById.
            View view = views.get(viewId);
            if (null == view) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked, so a mismatched view type fails with ClassCastException at
            // the caller's assignment.
            return (T) view;
        }
    }
}
