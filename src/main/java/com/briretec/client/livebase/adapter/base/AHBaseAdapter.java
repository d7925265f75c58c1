/*
 * Generic RecyclerView adapter that keeps its own list of items, inflates a layout per view type
 * into AHBaseHolder, and hands each item to the subclass's bindItem. Layouts come either from one
 * fixed resource id or, when a ViewTypeResolver is given, from the view type it returns for each
 * item. On every bind it attaches click and long-click wrappers, which read the package-visible
 * items and listeners back from the adapter. The list-editing methods change items and then send
 * the matching RecyclerView change notification.
 */
package com.briretec.client.livebase.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AHBaseAdapter<DATA> extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Package-visible so the click wrappers can look items up by adapter position.
     */
    List<DATA> items = new ArrayList<>();
    OnItemClickListener<DATA> itemClickListener;
    OnItemLongClickListener<DATA> itemLongClickListener;
    private int layoutResId;
    private ViewTypeResolver<DATA> viewTypeResolver;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AHBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AHBaseAdapter(Context context, int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    public AHBaseAdapter(Context context, ViewTypeResolver<DATA> viewTypeResolver) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewTypeResolver = viewTypeResolver;
    }

    public List<DATA> getItems() {
        return items;
    }

    /**
     * The incoming elements are added to the adapter's own list, so later changes to the caller's
     * list do not show until setItems is called again.
     */
    public void setItems(List<DATA> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void updateItem(int position, DATA item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void replaceItemsFrom(int fromIndex, List<DATA> replacement) {
        // subList is a view backed by items, so the kept prefix is copied into a new list before
        // items is cleared; otherwise it would be lost. Example: items a,b,c,d with fromIndex 2
        // and replacement x give a,b,x. A fromIndex above the size throws.
        List<DATA> originalItems = items.subList(0, fromIndex);
        List<DATA> result = new ArrayList<DATA>(originalItems);
        items.clear();
        items.addAll(result);
        items.addAll(replacement);
        notifyDataSetChanged();
    }

    public void appendItems(List<DATA> items) {
        int insertStart = this.items.size();
        this.items.addAll(items);
        // Only the added range, starting at the old size, is announced, so existing rows are not
        // rebound.
        notifyItemRangeInserted(insertStart, items.size());
    }

    public AHBaseHolder createHolder(ViewGroup parent, int viewType) {
        // 按类型区分布局时，viewType 即布局资源 id
        if (viewTypeResolver != null) {
            layoutResId = viewType;
        }
        View layout = inflater.inflate(layoutResId, parent, false);
        return new AHBaseHolder(layout);
    }

    public void bindViewHolder(AHBaseHolder holder, int position) {
        if (itemClickListener != null) {
            // A new wrapper is created on each bind; it reads the holder's adapter position when
            // clicked, not the position passed here.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }

        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        if (viewTypeResolver != null) {
            // Without a resolver every item has view type 0, which createHolder ignores in favour
            // of the fixed layoutResId.
            return viewTypeResolver.getViewType(items.get(position));
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract void bindItem(AHBaseHolder holder, DATA data, int position);

    public void setOnItemClickListener(OnItemClickListener<DATA> listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<DATA> listener) {
        itemLongClickListener = listener;
    }

}
