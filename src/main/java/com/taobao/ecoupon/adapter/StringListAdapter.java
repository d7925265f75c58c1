/*
 * Displays a list of non-empty strings, one text row each, and reports a tapped row's string to an
 * OnStringItemClickListener. setItems rebuilds the list and refreshes the view. getView writes
 * each row's position into the row's tag, and StringItemClickHandler later reads that tag to find
 * the string.
 */
package com.taobao.ecoupon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.search.SearchResources;
import com.taobao.diandian.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
	List<String> items = new ArrayList<String>();
	
	OnStringItemClickListener listener;
	
	public interface OnStringItemClickListener {
		void onItemClick(String title);;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
			convertView = inflater.inflate(SearchResources.Layout.jk_common_item_string, null);
		}
		TextView titleView = (TextView) convertView.findViewById(SearchResources.Id.jk_common_item_string_text);
		if (titleView != null) {
			titleView.setText(items.get(position));
		}
		// The position is stored in the tag for the click handler
		convertView.setTag(Integer.valueOf(position));
		// A new handler is attached on every bind; it holds only the adapter, so the tag is the
		// only thing that ties a click to its position.
		convertView.setOnClickListener(new StringItemClickHandler(this));
		return convertView;
	}

	public void setItems(String[] titles) {
		// Clears the old items first, so the titles replace the list rather than extend it.
		// Entries that StringUtils2.isEmpty accepts are dropped, so positions refer to the
		// filtered list: if the middle one of three titles is dropped, the third title ends up at
		// position 1.
		items.clear();
		for (String title : titles) {
			if (!StringUtils2.isEmpty(title)) {
				items.add(title);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setOnItemClickListener(OnStringItemClickListener listener) {
		this.listener = listener;
	}
}
