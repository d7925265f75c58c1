/*
 * Inflates one fixed layout for every row, holds the rows as a list of T and hands each bind to
 * the subclass's bindItem. Every bind also attaches click and long-click handlers that capture the
 * row position, and a click reads the listener and the list back from this adapter. The
 * list-changing methods notify the RecyclerView themselves, which edits made through the list
 * returned by getItems do not.
 */
package com.briretec.meeting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AHMeetingAdapter<T> extends RecyclerView.Adapter {

	private static final String TAG = "AHMeetingAdapter";

    private final int layoutRes;
	/**
	 * Package-visible, like listener, so the click handlers in this package can read the item at a
	 * bound position.
	 */
	protected List<T> items = new ArrayList<T>();
	OnItemClickListener<T> listener;

    public AHMeetingAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
	public int getItemCount() {
		return (items == null) ? 0 : items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@NonNull
	public AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType)
	{
	    // attachToRoot is false because the RecyclerView adds the row view itself; parent is still
	    // passed so the layout's own size attributes apply.
	    return new AHBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
	}

	/**
	 * Binds the item data and sets up the click listeners of the item view
	 * @param vh
	 * @param position
	 */

	public void bindItemViewHolder(@NonNull AHBaseViewHolder vh, int position)
	{
		bindItem(vh, position, items.get(position));
		// Handlers are replaced on every bind, so a recycled view reports the position it was last
		// bound to.
		setItemListeners(vh, position);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((AHBaseViewHolder) holder, position);
	}

	/**
	 * Bind item data
	 */

	public abstract void bindItem(AHBaseViewHolder vh, int position, T item);

    /**
	 * setup the click listeners on the item view
	 * @param itemBaseViewHolder
	 * @param position
	 */

	private void setItemListeners(final AHBaseViewHolder itemBaseViewHolder,
			final int position)
	{
		itemBaseViewHolder.itemView.setOnClickListener(new ItemClickHandler(this, itemBaseViewHolder, position));
		itemBaseViewHolder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, itemBaseViewHolder, position));
	}

	public void clear()
	{
		items.clear();
		this.notifyDataSetChanged();
	}


	/*
	 * clear the old items contained in adapter,
	 * and put the new coming into adapter
	 */

	public boolean setItems(Collection<T> items)
	{
		this.items.clear();
		boolean result = this.items.addAll(items);
		this.notifyDataSetChanged();
        return result;
	}

	public List<T> getItems(){
		return items;
	}

	public boolean removeItem(T item)
	{
		// indexOf matches by equals and only the first match is removed; notifyItemRemoved updates
		// that single row instead of rebinding the whole list.
		int position = this.items.indexOf(item);
		if(position < 0) {
			return false;
		}
		this.items.remove(position);
		this.notifyItemRemoved(position);
		return true;
	}


	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		this.listener = listener;
	}

    public interface OnItemClickListener<T> {
		void onItemClick(@NonNull AHBaseViewHolder itemBaseViewHolder, int position, @NonNull T item);
	}
}
