/*
 * Keeps the items of one draggable column in a plain list and tells RecyclerView of each change,
 * so the drag helper in ALHBoardView can move rows with changeItemPosition. Subclasses supply a
 * stable id per position, which getItemId returns and onBindDragHolder stores in the holder.
 * Stable ids are turned on in the constructor, before the adapter can be attached to a list.
 */
package com.briretec.video.framework.view.draglistview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a list whose items can be dragged into a new order ({@link ALHBoardView}).
 */
public abstract class ALHDragItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List itemList = new ArrayList();

    public ALHDragItemAdapter() {
        setHasStableIds(true);
    }

    /**
     * The id that follows the item at position wherever it is dragged to.
     */
    public abstract long getStableId(int position);

    @Override
    public long getItemId(int position) {
        return getStableId(position);
    }

    public void setItemList(List items) {
        // The given list is kept, not copied, so later moves and inserts edit the caller's list. A
        // null list becomes an empty one.
        itemList = items != null ? items : new ArrayList();
        notifyDataSetChanged();
    }

    public List getItemList() {
        return itemList;
    }

    public List getItems() {
        return itemList;
    }

    public void setItems(List items) {
        setItemList(items);
    }

    /**
     * Inserts item at position.
     */
    public void bindItem(int position, Object item) {
        // There is no range check here: position must be from 0 to size, or List.add throws
        // IndexOutOfBoundsException.
        itemList.add(position, item);
        notifyItemInserted(position);
    }

    public Object removeItem(int position) {
        // An out-of-range position returns null and notifies nothing.
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        }
        Object item = itemList.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public void changeItemPosition(int fromPosition, int toPosition) {
        // Equal or out-of-range positions change nothing and send no notification.
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0
                || fromPosition >= itemList.size() || toPosition >= itemList.size()) {
            return;
        }
        // Adjacent swaps carry the item to its new place and keep the others in order. For
        // example, [A,B,C,D] moved from 0 to 2 gives [B,A,C,D], then [B,C,A,D].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Marks the holder's view with the id of its item.
     */
    public void onBindDragHolder(@NonNull ViewHolder holder, int position) {
        holder.itemId = getStableId(position);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public final View dragHandle;
        public final boolean dragOnLongPress;
        public long itemId;

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            // If handleResId is not found in itemView, the whole item view becomes the handle.
            View handle = itemView.findViewById(handleResId);
            this.dragHandle = handle != null ? handle : itemView;
            this.dragOnLongPress = dragOnLongPress;
        }

        /**
         * Whether a drag may start from view.
         */
        public boolean canDrag(View view) {
            // This compares identity, so only the handle view itself passes, not its children.
            return view == dragHandle;
        }
    }
}
