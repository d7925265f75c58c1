/*
 * Lists SearchPatientItem results, showing an avatar, a display name, a phone number and an
 * address in each row. The caller replaces the backing list with setItems. getView inflates a row
 * only when none is recycled and caches its views in a SearchResultViewHolder stored in the tag,
 * and bindView refills all four views on every call.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.selvodor.dr.search.SearchResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount returns 0 and the adapter can be attached before
	 * setItems is called.
	 */
	private List<SearchPatientItem> items= new ArrayList<SearchPatientItem>();
	private Context context;
	class SearchResultViewHolder {
		public TextView nameView;
		public JKUrlImageView avatarView;
		public TextView addressView;
		public TextView phoneView;
	}
	public SearchResultAdapter(Context context) {
		this.context = context;
	}
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	/**
	 * Stores the caller's list itself and does not notify observers, so the caller must trigger a
	 * refresh afterwards.
	 */
	public void setItems(List<SearchPatientItem> items) {
		this.items = items;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	public SearchPatientItem getItemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder holder ;
		if(convertView == null) {
			// Inflates using the application context from GlobalConfig rather than the context
			// passed to the constructor, and passes no parent.
			LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
			convertView = inflater.inflate(SearchResources.Layout.ddt_result_list_item, null);
			holder = new SearchResultViewHolder();
			holder.avatarView = (JKUrlImageView) convertView.findViewById(SearchResources.Id.user_img);
			holder.avatarView.setFastCircleViewFeature();
			holder.nameView = (TextView) convertView.findViewById(SearchResources.Id.jk_user_name);
			holder.addressView = (TextView) convertView.findViewById(SearchResources.Id.jk_address);
			holder.phoneView = (TextView) convertView.findViewById(SearchResources.Id.jk_phone_num);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its SearchResultViewHolder in the tag, set when it was
			// first inflated above.
			holder = (SearchResultViewHolder) convertView.getTag();
		}
		bindView(holder, getItemAt(position));
		return convertView;
	}
	private void bindView(SearchResultViewHolder holder, SearchPatientItem item) {
		// Each of the four views is reassigned on every bind, which is what replaces the previous
		// item's values on a recycled row.
		holder.avatarView.setImageUrl(item.getHeadPhotoUrl());
		// A remark, when present, is shown instead of the user name
		if (TextUtils.isEmpty(item.getRemark())) {
			holder.nameView.setText(item.getUserName());
		} else {
			holder.nameView.setText(item.getRemark());
		}
		holder.phoneView.setText(item.getPhoneNum());
		holder.addressView.setText(item.getAddress());
	}
}
