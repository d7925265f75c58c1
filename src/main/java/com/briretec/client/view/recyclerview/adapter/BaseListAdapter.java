/*
 * Holds the backing list and the mutation helpers shared by the adapters. A null list is treated
 * as empty by every reader. None of the mutators call any notify method, so RecyclerView sees
 * changes only when the caller notifies it. getItemCount can report fewer elements than the list
 * holds when maxItemCount caps it.
 */
package com.briretec.client.view.recyclerview.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<AHBaseViewHolder> {
    protected List<T> items;
    // when positive and smaller than the list size, caps the reported item count
    private int maxItemCount;

    public BaseListAdapter(List<T> items) {
        // The list reference is stored as given, so changes made through the caller's reference
        // show up in the adapter.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null argument is rejected with false and the current list is kept; emptying the list goes
     * through clearItems instead.
     */
    public boolean setItems(List<T> items) {
        if(items == null){
            return false;
        }
        this.items = items;
        return true;
    }

    public boolean addItem(T item) {
        if(items == null || item == null){
            return false;
        }
        return items.add(item);
    }

    /**
     * Example with three items: index 5 appends, index -2 becomes 0, and index 3 inserts at the
     * end. Null items are ignored silently.
     */
    public void insertItem(int index, T item) {
        if(items == null || item == null){
            return;
        }
        if(index > getItemCount()){
            addItem(item);
            return;
        }
        if(index < 0){
            index = 0;
        }
        items.add(index, item);
    }

    public boolean addItems(List<T> itemList) {
        if(items == null || itemList == null){
            return false;
        }
        return items.addAll(itemList);
    }

    /**
     * Same clamping as insertItem; the result is addAll's, which is false when itemList is empty.
     */
    public boolean insertItems(int index, List<T> itemList) {
        if(items == null || itemList == null){
            return false;
        }
        if(index > getItemCount()){
            return addItems(itemList);
        }
        if(index < 0){
            index = 0;
        }
        return items.addAll(index, itemList);
    }

    /**
     * List.remove(Object) drops only the first element equal to item, and returns false when none
     * matches.
     */
    public boolean removeItem(T item) {
        if(items == null || item == null){
            return false;
        }
        return items.remove(item);
    }

    public void clearItems() {
        if(items == null){
            return;
        }
        items.clear();
    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }
        // Example: with 8 items, a maxItemCount of 5 reports 5, while 0 or 10 reports all 8.
        if(maxItemCount>0&&maxItemCount<items.size()){
            return maxItemCount;
        }
        return items.size();
    }

    @Nullable
    protected T getItem(int position) {
        // Bounds are checked against items.size(), not getItemCount, so positions past a cap still
        // resolve. Null is also returned for null elements placed in the list through setItems.
        if(items == null || position < 0 || position >= items.size()){
            return null;
        }
        return items.get(position);
    }
}
