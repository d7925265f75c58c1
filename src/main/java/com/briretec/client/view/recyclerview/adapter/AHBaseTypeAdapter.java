/*
 * Multi-view-type adapter. getItemViewType asks the subclass's getItemType for in-range positions,
 * and onCreateViewHolder passes that type into createItemViewHolder. A full bind hands the
 * non-null item to onBindItem. Unlike the single-type adapter, it attaches no click listeners.
 */
package com.briretec.client.view.recyclerview.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.ItemTyped;

import java.util.List;

public abstract class  AHBaseTypeAdapter<T extends ItemTyped> extends BaseListAdapter<T> {
    private static final String TAG = AHBaseTypeAdapter.class.getSimpleName();

    public AHBaseTypeAdapter(List<T> items) {
        super(items);
    }

    @NonNull
    @Override
    public AHBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AHBaseViewHolder holder = createItemViewHolder(parent, viewType);
        if(holder == null){
            // fall back to an empty view so RecyclerView never receives a null holder
            Log.e(TAG, "onCreateViewHolder return null !");
            holder = new AHBaseViewHolder(new View(parent.getContext()));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull AHBaseViewHolder holder, int position) {
        // Out-of-range positions yield null from getItem, and the bind is then skipped entirely.
        T item = getItem(position);
        if(item == null){
            return;
        }
        onBindItem(holder, position, item);
    }

    @Override
    public void onBindViewHolder(@NonNull AHBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The inherited payload bind calls the two-argument method above, so payloads get a full
        // rebind.
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public int getItemViewType(int position) {
        // Positions outside 0 to getItemCount() minus one get the base adapter's default type of 0
        // and never reach getItemType.
        if(position < 0 || position >= getItemCount()){
            return super.getItemViewType(position);
        }
        return getItemType(position);
    }


    /**
     * viewType is whatever getItemType returned for some position; an unknown type may return
     * null, which onCreateViewHolder replaces with an empty view.
     */
    protected abstract AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);


    protected abstract void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull T item);


    /**
     * Only the position is passed; implementations can fetch the element through getItem, and the
     * returned value arrives later as viewType in createItemViewHolder.
     */
    protected abstract int getItemType(int position);


}
