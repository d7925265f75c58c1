/*
 * Generic base for drag-sortable bottom lists: subclasses supply createItemView and bindItem. This
 * class wraps each item view in a ViewHolder that can always be dragged. Both bind entry points,
 * the drag adapter's and RecyclerView's, go through bindHolder, which runs the parent's drag
 * binding before the subclass binding. The items are handed to the parent's list in the
 * constructor.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.video.framework.view.draglistview.ALHDragItemAdapter;

import java.util.List;

/**
 * 底部可拖拽列表的adapter基类
 * 
 */
public abstract class ALHMulBottomViewAdapter<V extends View, M> extends ALHDragItemAdapter {

    protected Context context;

    /**
     * Layout id passed to every ViewHolder this adapter creates.
     */
    private int itemLayout;

    private boolean dragEnabled;
    
    public ALHMulBottomViewAdapter(Context context, List<M> items, int layoutId, boolean dragOnLongPress){
        this.context = context;
        itemLayout = layoutId;
        dragEnabled = dragOnLongPress;
        setItemList(items);
    }

    @Override
    public void onBindDragHolder(@NonNull ALHDragItemAdapter.ViewHolder holder, int position) {
        // The cast assumes every holder came from createHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected Context getContext() {
        return context;
    }
    
    /**
     * A null list or an out-of-range position gives null rather than an exception: position 3 in a
     * 3-item list returns null. The cast to M is unchecked.
     */
    public M getItem(int position){
        if (getItemList() != null && position >= 0 && position < getItemList().size()) {
            return (M)getItemList().get(position);
        } else {
            return null;
        }
    }

    /* 实现的类使用 */
    public abstract V createItemView(int viewType);

    /* 实现的类使用 */
    public abstract void bindItem(int position, V view);


    public ViewHolder<V> createHolder(ViewGroup parent, int viewType) {
        V view = createItemView(viewType);
        return new ViewHolder<>(view, itemLayout, dragEnabled);
    }

    public void bindHolder(@NonNull ViewHolder<V> holder, int position) {
        // The parent's drag binding runs first, then the subclass fills the view.
        super.onBindDragHolder(holder, position);
        bindItem(position, holder.view);
    }

    public static class ViewHolder<V extends View> extends ALHDragItemAdapter.ViewHolder {

        public V view;

        public ViewHolder(V v, int itemLayoutId, boolean dragOnLongPress) {
            super(v, itemLayoutId, dragOnLongPress);
            view = v;
        }

        /**
         * Returns true for whatever view is passed, so any touch on the item may start a drag.
         */
        @Override
        public boolean canDrag(View v) {
            return true;
        }
    }
    
}
