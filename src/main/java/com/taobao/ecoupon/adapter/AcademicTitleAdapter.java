/*
 * Feeds a list of AcademicTitleOutData entries to an Android list view and shows each entry's name
 * in one TextView per row. The caller supplies the list with setTitles, and getCount reports zero
 * until then. getView inflates a row only when none is recycled, stores a holder in the row's tag,
 * and rebinds that holder on every call. bindView and createViewHolder are protected, so a
 * subclass can change how a row is filled or which holder is built.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.AcademicTitleOutData;

import java.util.List;

public class AcademicTitleAdapter extends BaseAdapter {
	private List<AcademicTitleOutData> titles;
	private Context context;
	private View currentView;

	public AcademicTitleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself and does not notify observers, so the caller must refresh the
	 * list view after changing titles.
	 */
	public void setTitles(List<AcademicTitleOutData> titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		if(titles==null){
			return 0;
		}
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		if (titles != null) {
			return titles.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void bindView(AcademicTitleViewHolder holder, AcademicTitleOutData title) {
		holder.nameView.setText(title.name);
	}

	protected AcademicTitleViewHolder createViewHolder(View view) {
		return new AcademicTitleViewHolder(view);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and given a holder; a recycled convertView already carries
		// its holder in the tag, which the cast below relies on.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(PortalResources.Layout2.alih_select_academic_title_layout, null);
			convertView.setTag(createViewHolder(convertView));
		}
		currentView = convertView;
		AcademicTitleViewHolder holder = (AcademicTitleViewHolder)convertView.getTag();
		bindView(holder, titles.get(position));
		
		return convertView;
	}


	private static class AcademicTitleViewHolder {
		public TextView nameView;
		public AcademicTitleViewHolder(View container){
			nameView = (TextView) container.findViewById(PortalResources.Id.promotion_name);
		}

	}

}
