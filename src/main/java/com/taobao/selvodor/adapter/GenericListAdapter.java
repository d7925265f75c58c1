/*
 * Adapter over a generic list. getCount treats a null list as empty, and getItem checks the
 * position's range. Removing an observer ignores null and logs any exception thrown by the base
 * class instead of passing it on.
 */
package com.taobao.selvodor.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.diandian.util.SafeLog;

import java.util.List;

public class GenericListAdapter<T> extends BaseAdapter {
    private List<T> items;

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null list and for positions outside the range, e.g. -1 or a position
        // equal to the size.
        if (items != null && position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                SafeLog.error("DdtBaseAdapter", e.getMessage());
            }
        }
    }
}
