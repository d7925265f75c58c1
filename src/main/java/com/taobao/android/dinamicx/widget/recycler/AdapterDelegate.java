package com.taobao.android.dinamicx.widget.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Supplies view types, holders, binding, span size and height by adapter position. It also reports
 * which positions can be prefetched and sets per-position expansion.
 */
public interface AdapterDelegate {

    boolean isPrefetchable(int position);

    int getItemViewType(int position);

    /**
     * 创建Viewholder
     * @param parent parent view
     * @param viewType viewtype
     * @return ViewHolder
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定view
     * @param holder viewholder
     * @param position 绑定的Item的index
     */
    void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getSpanSize(int position);

    List<Integer> getPrefetchPositions();

    boolean isFullSpan(int position);

    int getItemHeight(int position);

    void setExpanded(int position, boolean isExpanded);
}
