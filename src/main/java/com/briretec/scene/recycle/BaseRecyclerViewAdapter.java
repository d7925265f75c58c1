/*
 * Generic RecyclerView adapter base that keeps an in-memory item list and reports its size to the
 * RecyclerView. On each bind it casts the holder to VH, attaches click and long-click listeners if
 * itemListener is set, and passes the holder, position and item to the subclass's onBindItem. New
 * items are only appended at the end.
 */
package com.briretec.scene.recycle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter {

    protected RecyclerItem itemListener;
    protected List<T> items = new ArrayList<>();
    protected boolean hasMore = false;

    public BaseRecyclerViewAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindViewHolder(VH holder, final int position) {
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new HolderClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new HolderLongClickListener(this, holder));
        }
        // The position comes from the RecyclerView and lies within the count that getItemCount
        // reported.
        onBindItem(holder, position, items.get(position));
    }

    protected abstract void onBindItem(VH holder, int position, T item);

    public void addItems(List<T> vmList) {
        if (vmList == null || vmList.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(vmList);
        // Only the appended range is announced. For example, adding 3 items to a list of 5 reports
        // positions 5 to 7 as inserted.
        notifyItemRangeInserted(start, vmList.size());
    }

    public void addItem(T vm) {
        if (vm == null) {
            return;
        }
        items.add(vm);
        // A full data change is announced instead of a single insert, so every visible row is
        // bound again.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
