/*
 * Base for the RecyclerView adapters in this package: it owns the item list and routes creation
 * and binding to typed view holders. onCreateViewHolder goes through createRvViewHolder to the
 * subclass's createItemViewHolder. onBindViewHolder casts the holder and calls its bind with the
 * item at that position. Holders keep the position and item from the last bind and cache looked-up
 * child views by id.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRvBaseAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    /**
     * The live list that getItems hands out, so changes made through that reference need a notify
     * call from the caller.
     */
    protected List<T> items = new ArrayList<>();

    public AbsRvBaseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems(){
        return items;
    }

    public void addItems(List<T> items){
        // Appends rather than replaces, then redraws every row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRvViewHolder(parent, viewType);
    }

    @NonNull
    public RvViewHolder createRvViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(context, parent, viewType);
    }

    /**
     * Package-private, so only adapters in this package can implement it.
     */
    abstract RvViewHolder<T> createItemViewHolder(Context context, ViewGroup parent, int viewType);

    public void bindViewHolder(@NonNull RvViewHolder holder, int position){
        holder.bind(position, items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RvViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RvViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        SparseArray<View> views = new SparseArray<>();
        int position;
        T item;

        public RvViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }

        public void bind(int position, T item){
            this.item = item;
            this.position = position;
        }

        /**
         * Looks up each id once and reuses the cached view afterwards. The return type is inferred
         * from the assignment, so a wrong target type fails with ClassCastException at the caller.
         */
        public <T extends View> T findView(@IdRes int viewId){
            View view = views.get(viewId);
            if(view == null){
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;

        }

        @Override
        public void onClick(View v) {

        }
    }

}
