/*
 * Renders a medicine-confirmation card row in the consultation list. The card is inflated only
 * when no recycled view is supplied, and its child views are cached in a holder kept as the view's
 * tag. Every call then rebinds the time, the nested drug list, the reply status and the padding.
 * The nested list gets its own adapter per holder and is resized to fit all of its rows, because
 * it sits inside the outer list. The footer stays clickable only while the card is unreplied and
 * the order is not DIAGNOSED.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.selvodor.adapter.ConsultConfirmMedicineAdapter;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JkListView;
import com.taobao.alijk.view.iconfont.IconFont;

public class ConfirmMedicineRenderer implements ViewProvider {

	private View inflateCard(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.selvodor_dr_consult_confirm_medicine_card_layout, null);
		return view;
	}

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		// A holder is built only for a freshly inflated view; a recycled convertView already
		// carries one as its tag, and bindItem reads it from there.
		if (convertView == null) {
			convertView = inflateCard(inflater);
			ConfirmMedicineHolder holder = new ConfirmMedicineHolder(convertView, context);
			convertView.setTag(holder);
		}
		bindItem(context, convertView, item, position);
		return convertView;
	}

	private void bindItem(Context context, View convertView, Object item, int position) {
		// A null item, or one without dialog content, is not bound at all, so a recycled view
		// keeps whatever it last showed.
		if (item == null) {
			return;
		}
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		ConfirmMedicineHolder holder = (ConfirmMedicineHolder) convertView.getTag();
		if (listItem.dialogContentVO == null) {
			return;
		}

		if (TextUtils.isEmpty(listItem.time)) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(listItem.time);
		}

		// The drug list's data is replaced first and then measured, so the computed height matches
		// the new rows.
		holder.adapter.setMedicines(listItem.dialogContentVO.preDrug);
		holder.listView.invalidate();
		fitListViewHeight(holder.listView);
		// There are three footer states. A replied card shows the icon, gray text and no click,
		// with the denied text for "DENIED" and the confirmed text otherwise. An unreplied card on
		// a DIAGNOSED order is gray and not clickable. Any other unreplied card is green and
		// clickable. The listener is set to null in the first two states so a recycled view cannot
		// keep a listener bound to an earlier item.
		if (listItem.isReply) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			if ("DENIED".equals(listItem.dialogContentVO.preDrugReplyResult)) {
				holder.statusText.setText("已否认");
			} else {
				holder.statusText.setText("已确认");
			}
			holder.statusText.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_aaaaaa));
			holder.footer.setOnClickListener(null);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
			holder.statusText.setText("未确认 再次发送卡片");
			if ("DIAGNOSED".equals(listItem.orderStatus)) {
				holder.statusText.setTextColor(context.getResources()
					.getColor(R.color.selvodor_ui_color_gray_aaaaaa));
				holder.footer.setOnClickListener(null);
			} else {
				holder.statusText.setTextColor(context.getResources()
					.getColor(R.color.selvodor_ui_color_green_00bda0));
				holder.footer.setOnClickListener(new ConfirmMedicineClickListener(this, listItem));
			}
		}

		// The last item also gets 15dp of bottom padding; other items get only the 15dp top
		// padding.
		if (listItem.isFoot) {
			holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
		} else {
			holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
		}
	}

	/**
	 * Caches the card's child views together with a dedicated ConsultConfirmMedicineAdapter that
	 * is attached to the nested list once, at construction.
	 */
	private class ConfirmMedicineHolder {
		public TextView timeView;
		public JkListView listView;
		public IconFont statusIcon;
		public TextView statusText;
		public LinearLayout footer;
		public View rootView;
		public Context context;
		public ConsultConfirmMedicineAdapter adapter;
		public ConfirmMedicineHolder(View convertView, Context context) {
			this.context = context;
			rootView = convertView;
			timeView = convertView.findViewById(R.id.selvodor_dr_consult_detail_time);
			listView = convertView.findViewById(R.id.selvodor_dr_consult_list);
			statusIcon = convertView.findViewById(R.id.selvodor_dr_consult_confirm_medicine_card_status_icon);
			statusText = convertView.findViewById(R.id.selvodor_dr_consult_confirm_medicine_card_status);
			footer = convertView.findViewById(R.id.selvodor_dr_consult_confirm_medicine_card_foot);
			adapter = new ConsultConfirmMedicineAdapter(context);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Gives the list a fixed height equal to the sum of its rows' natural heights plus the
	 * dividers between them. For example, 3 rows of 40px with 1px dividers give 120 + 1 × 2 =
	 * 122px.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
			// unconstrained natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams lpm = listView.getLayoutParams();
		lpm.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(lpm);
	}
}
