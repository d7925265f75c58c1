/*
 * Adapter that shows consult time segments as bordered buttons and tracks the chosen one. getView
 * styles each button from its item's select flag and stores that item in the button's tag. The
 * adapter itself is every button's click listener: onClick reads the tag, updates select flags and
 * selectedItem, then calls notifyDataSetChanged so getView restyles the rows. Callers read the
 * result through getSelectedItem.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.alijk.dr.consult.R;
import com.taobao.alijk.view.BorderTextView;

import java.util.ArrayList;
import java.util.List;

public class TimeSegmentAdapter extends BaseAdapter implements View.OnClickListener {

	private List<ConsultTimeSegData> items = new ArrayList<ConsultTimeSegData>();
	private Context context;
	/**
	 * The last chosen segment, or null when nothing is chosen; onClick compares the clicked item
	 * with it by timeSegmentCode.
	 */
	private ConsultTimeSegData selectedItem;
	/**
	 * Scratch fields overwritten by every getView call, so they only hold the row being bound at
	 * that moment.
	 */
	private TimeSegmentViewHolder holder;
	private ConsultTimeSegData currentItem;

	public TimeSegmentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged to redraw;
	 * a null list gives a count of zero.
	 */
	public void setItems(List<ConsultTimeSegData> items) {
		this.items = items;
	}

	public ConsultTimeSegData getSelectedItem() {
		return this.selectedItem;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null instead of throwing when position is at or past the end, for example position 3
	 * in a list of 3.
	 */
	public ConsultTimeSegData getItemAt(int position) {
		ConsultTimeSegData temp = null;
		if (items != null && items.size() > position) {
			temp = items.get(position);
		}
		return temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.selvodor_select_time_item, parent, false);
			holder = new TimeSegmentViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (TimeSegmentViewHolder) convertView.getTag();
		}
		if (items != null && items.size() > position
				&& items.get(position) != null) {
			currentItem = getItemAt(position);
			if (currentItem == null) {
				return convertView;
			}
			// 绑定数据
			if (currentItem != null && holder != null) {
				if (currentItem.select) {// 选中状态
					holder.button.setInnerColor(Color.parseColor("#FFF0FFFD"));
					holder.button.setTextColor(Color.parseColor("#FF00B4A4"));
					holder.button.setBorderColor(Color.parseColor("#00CAAB"));
				} else {// 未选中状态
					holder.button.setInnerColor(Color.parseColor("#FFFFFFFF"));
					holder.button.setTextColor(Color.parseColor("#FF999999"));
					holder.button.setBorderColor(Color.parseColor("#CCCCCC"));
				}
				holder.button.setText(currentItem.timeSegmentValue);
				// The tag lets onClick get back the bound item from whichever button was tapped.
				holder.button.setTag(currentItem);
			}
		}

		return convertView;
	}

	// 点击已选中的时间段时切换其选中状态。
	// 有不一样的时间段，选中的就是select状态，其他全部切换成非选择状态
	@Override
	public void onClick(View v) {
		// Only taps on the time button are handled, since that is the only view given this
		// listener.
		if (v.getId() == R.id.selvodor_consult_time) {
			ConsultTimeSegData obj = (ConsultTimeSegData) v.getTag();
			if (obj != null) {
				// The tapped segment is the selected one: the first item whose timeSegmentValue
				// matches is toggled. With A selected, a tap on A clears A and sets selectedItem
				// to null; the next tap on A then takes the else branch because selectedItem is
				// null.
				if (selectedItem != null && selectedItem.timeSegmentCode != null
						&& selectedItem.timeSegmentCode.equals(obj.timeSegmentCode)) {
					for (ConsultTimeSegData item : items) {
						if (item != null && item.timeSegmentValue != null
								&& item.timeSegmentValue
										.equals(selectedItem.timeSegmentValue)) {
							item.select = !item.select;
							if (item.select == false) {
								selectedItem = null;
							} else {
								selectedItem = obj;
							}
							break;
						}
					}
					notifyDataSetChanged();

				} else {
					// A different segment becomes selectedItem, and each item's flag is set by
					// whether its timeSegmentValue equals the tapped one. Selecting B while A is
					// selected therefore turns A off, while items with a null value keep their
					// flag.
					this.selectedItem = obj;
					for (ConsultTimeSegData nest : items) {
						// 时间段的名称名称相同，表示某一个时间段的被选中
						if (nest != null && nest.timeSegmentValue != null) {
							if (nest.timeSegmentValue.equals(obj.timeSegmentValue))
								nest.select = true;
							else
								nest.select = false;
						}
					}
					notifyDataSetChanged();
				}

			}
		}
	}

	private class TimeSegmentViewHolder {
		public BorderTextView button;

		public TimeSegmentViewHolder(View view) {
			button = (BorderTextView) view.findViewById(R.id.selvodor_consult_time);
			// The listener is attached once, when the holder is built on inflation, and recycled
			// rows keep it.
			button.setOnClickListener(TimeSegmentAdapter.this);
		}

	}
}
