/*
 * Single-view-type RecyclerView adapter over the list kept by BaseListAdapter. onCreateViewHolder
 * hands creation to the subclass's createItemViewHolder. A full bind looks up the item, lets the
 * subclass fill the holder through onBindItem, then wires click and long-click listeners onto
 * itemView. The listener fields are read at bind time, so a listener set after rows are bound
 * reaches only rows bound later.
 */
package com.briretec.client.view.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;

import java.util.List;

public abstract class AHBaseAdapter<T> extends BaseListAdapter<T> {

    public AHBaseAdapter(List<T> items) {
        super(items);
    }

    @NonNull
    @Override
    public AHBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AHBaseViewHolder holder, int position) {
        // getItem returns null for out-of-range positions; binding and listener wiring are then
        // skipped and the holder is left as it was.
        T item = getItem(position);
        if (item == null) {
            return;
        }
        onBindItem(holder, position, item);
        // Listeners are wired after onBindItem; the lambdas capture this bind's position and item,
        // so a click reports those values until the row is bound again.
        attachListeners(holder, position, item);
    }

    @Override
    public void onBindViewHolder(@NonNull AHBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView.Adapter's default payload bind calls the two-argument onBindViewHolder, so
        // payload updates here always get a full rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    protected abstract AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindItem(@NonNull AHBaseViewHolder holder, int position,@NonNull T item);

    private void attachListeners(@NonNull AHBaseViewHolder holder, int position,@NonNull T item) {
        // With no listener set, whatever click listener the recycled itemView already carries is
        // not replaced.
        if(onItemClickListener != null){
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder, position, item));
        }
        if(onItemLongClickListener != null){
            holder.itemView.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(holder, position, item));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    OnItemClickListener<T> onItemClickListener;

    OnItemLongClickListener<T> onItemLongClickListener;

    public interface OnItemClickListener<T>{
        void onItemClick(@NonNull AHBaseViewHolder holder, int position,@NonNull T t);
    }

    public interface OnItemLongClickListener<T>{
        /**
         * The returned value becomes the view's long-click result, so returning true consumes the
         * event.
         */
        boolean onItemLongClick(@NonNull AHBaseViewHolder holder, int position,@NonNull T t);
    }

}
