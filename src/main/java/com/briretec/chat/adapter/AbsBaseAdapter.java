/*
 * Base for list adapters that keep their items in one list and derive count, item and id from it,
 * so subclasses must supply getView. addAll, replaceAll and clear change the list and then call
 * notifyDataSetChanged so the attached ListView redraws.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 快速构建ListView使用的Adapter
 */

public abstract class AbsBaseAdapter<T> extends BaseAdapter {
    /** context */
    public Context context;
    /** 数据结构 */
    public List<T> mDataList;

    public AbsBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.mDataList = dataList;
        // A null list becomes an empty ArrayList, so the other methods never meet null.
        if (this.mDataList == null) {
            this.mDataList = new ArrayList<T>();
        }
    }

    public AbsBaseAdapter(Context context) {
        this.context = context;
        this.mDataList = new ArrayList<T>();
    }

    /**
     * Returns the live list, not a copy; changes made through it do not redraw the view until
     * notifyDataSetChanged is called.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * ListView元素增加
     * 
     */
    public void addAll(List<T> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * ListView元素重置
     * 
     */
    public void replaceAll(List<T> data) {
        // Clearing comes before addAll, so passing the adapter's own list leaves it empty.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * ListView元素清空
     * 
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are added or removed ahead of it.
        return position;
    }

    public static class ViewHolder {

    }
}
