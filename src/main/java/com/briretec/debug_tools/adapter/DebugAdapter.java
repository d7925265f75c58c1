/*
 * RecyclerView adapter that renders a DebugItemBean list as two kinds of row, chosen by each
 * item's type. Type 0 gives a title row, and any other value gives a kit cell, each with its own
 * layout. Each holder keeps the item it was last bound to, and its click listener reads that field
 * at click time, so a recycled view acts on its current item. setItems replaces the whole list and
 * redraws every row.
 */
package com.briretec.debug_tools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.debug_tools.AppResources;
import com.briretec.debug_tools.bean.DebugItemBean;

import java.util.ArrayList;
import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setItems is called.
     */
    private List<DebugItemBean> items = new ArrayList<>();

    public void setItems(List<DebugItemBean> items) {
        // The caller's list is kept as the backing list. A null argument would make getItemCount
        // throw.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        DebugItemBean item;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.Id.tv_title);
            // One listener per holder. It reads item at click time rather than capturing it here.
            titleView.setOnClickListener(new TitleClickListener(this));
        }

        public void bind(DebugItemBean item) {
            this.item = item;
            titleView.setText(item.title);
        }
    }


    public static class KitViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        DebugItemBean item;

        public KitViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.Id.tv_title);
            titleView.setOnClickListener(new KitClickListener(this));
        }

        public void bind(DebugItemBean item) {
            this.item = item;
            titleView.setText(item.title);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: type 0 uses the title layout, while type 1 or 5 uses the kit layout.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout2.ah_debug_tools_list_item_test, parent, false));
        } else {
            return new KitViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout2.ah_debug_tools_list_item_kit, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof KitViewHolder) {
            ((KitViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position must lie between 0 and size minus 1, or get throws.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
