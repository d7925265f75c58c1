/*
 * Base adapter over a list of items: subclasses only create the item view. The adapter tags each
 * new view with a ViewHolder and attaches click and long-click handlers, which report back through
 * the adapter's two callback fields.
 */
package com.briretec.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    OnItemClickCallback<T> itemClickCallback;
    OnItemLongClickListener<T> itemLongClickListener;
    private int maxCount;
    private List<T> items;

    @Override
    public int getCount() {
        // A positive maxCount smaller than the list size caps the count: maxCount 3 with 5 items
        // gives 3, while maxCount 0 or 8 gives 5.
        if (maxCount > 0 && maxCount < items.size()) {
            return maxCount;
        }

        return items.size();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag and listeners are set only when a new view is created, so a reused view keeps
        // the handlers and the position from its first use.
        if (convertView == null) {
            convertView = createItemView(parent);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            setItemListeners(convertView, parent, holder, position);
        } else {
            convertView.getTag();
        }

        getItem(position);
        return convertView;
    }

    @NonNull
    protected abstract View createItemView(@NonNull ViewGroup parent);

    private void setItemListeners(View itemView, ViewGroup parent, ViewHolder holder, int position) {
        itemView.setOnClickListener(new ItemClickHandler(this, parent, holder, position));
        itemView.setOnLongClickListener(new ItemLongClickHandler(this, parent, holder, position));
    }

    public interface OnItemClickCallback<T> {
    }

    public interface OnItemLongClickListener<T> {
        /**
         * 长按事件处理
         *
         * @return true表示事件处理结束，不需要在处理短按
         */
        boolean onItemLongClick(@NonNull ViewGroup parent, @NonNull ViewHolder holder, int position, @Nullable T item);
    }

    /**
     * Wraps one item view; getView stores it as that view's tag.
     */
    public static class ViewHolder {
        public final View itemView;
        private final SparseArrayCompat<View> views = new SparseArrayCompat<>();

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

    }
}
