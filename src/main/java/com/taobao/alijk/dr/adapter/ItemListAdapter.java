/*
 * Base adapter for lists backed by a caller-supplied List, plus a view holder that inflates a
 * layout once and caches child lookups. Subclasses implement only getView: they call
 * ViewHolder.create with the recycled view and read children through findView.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter{

	/**
	 * Held by reference and must be non-null, since getCount and getItem call it directly.
	 */
	protected List<T> items;
	protected Context context;
	
	public ItemListAdapter(Context 			context,
						   List<T> 			items) {
		super();
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public static class ViewHolder {
		
		/**
		 * Child views keyed by id, filled lazily by findView so each id is searched in the tree
		 * once per holder.
		 */
		private final SparseArray<View> views = new SparseArray<View>();

	    private View root;

	    private ViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
	        // Inflating against parent without attaching gives the root the parent's layout
	        // params; the tag lets create find this holder again.
	        root = LayoutInflater.from(context).inflate(layoutId, parent, false);
	        root.setTag(this);

	    }

	    /**
	     * A recycled view is assumed to come from this class with the same layout, because its tag
	     * is cast without checking the layout id.
	     */
	    public static ViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId) {
	        if (convertView == null)
	            return new ViewHolder(context, convertView, parent, layoutId);
	        return (ViewHolder) convertView.getTag();
	    }

	    public View getRootView() {
	        return root;
	    }

	    @SuppressWarnings("unchecked")
	    public <T extends View> T findView(int id) {
	        View view = views.get(id);
	        if (view == null) {
	            view = root.findViewById(id);
	            views.put(id, view);
	        }
	        return (T) view;
	    }

	}


	
}
