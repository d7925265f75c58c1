/*
 * Feeds a RecyclerView of quick action entries, letting an optional ActionItemProvider supply each
 * entry's view and extra binding, with a built-in default view used otherwise. setItems replaces
 * the contents of an internal list and refreshes every row. The click callback reaches each view
 * once, when the view is created, so setCallback should run before the list first lays out its
 * rows.
 */
package com.briretec.imuikit.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.view.DefaultQuickActionItemView;
import com.briretec.imuikit.view.QuickActionHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷操作item Adapter
 *
 */
public class QuickActionAdapter extends RecyclerView.Adapter {

    public interface QuickActionCallback {
        void onItemClick(FeatureItemVO cardConfigItemVO);
    }

    /**
     * Owned by the adapter; setItems copies into it and getItems returns this same live list.
     */
    private List<FeatureItemVO> items = new ArrayList<>();
    private QuickActionCallback callback;
    private ActionItemProvider provider;

    public QuickActionAdapter(ActionItemProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createActionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindActionViewHolder((ActionViewHolder) holder, position);
    }

    @NonNull
    public ActionViewHolder createActionViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to DefaultQuickActionItemView when there is no provider or the provider
        // returns null.
        QuickActionHost quickActionView = null;
        if (provider != null) {
            quickActionView = provider.createActionView(parent.getContext());
        }
        if (quickActionView == null) {//没有自定义View则用默认的
            quickActionView = new DefaultQuickActionItemView(parent.getContext());
        }
        // Views created before a later setCallback keep the callback they were given here.
        quickActionView.setAdapterCallBack(callback);
        return new ActionViewHolder((View) quickActionView);
    }

    public void bindActionViewHolder(@NonNull ActionViewHolder holder, int position) {
        // Positions past the end of the list are left unbound.
        if (items != null && items.size() > position) {
            holder.getContentView().setContent(items.get(position));
            // The provider runs after the default content is set, so it can override what
            // setContent applied.
            if (provider != null) {
                provider.bindActionView(items.get(position),holder);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        private DefaultQuickActionItemView contentView;
        private QuickActionCallback callback;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = (DefaultQuickActionItemView) itemView;
            // Captures the adapter's callback as it is when the holder is built.
            callback = QuickActionAdapter.this.callback;
        }

        public DefaultQuickActionItemView getContentView() {
            return contentView;
        }
    }

    public void setItems(List<FeatureItemVO> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<FeatureItemVO> getItems() {
        return items;
    }

    public void setCallback(QuickActionCallback callback) {
        this.callback = callback;
    }


}
