/*
 * Renders a doctor hint row as a single text view filled from the item's tips doctorText. The
 * holder is created with the inflated view and stored in its tag, and later calls read it back.
 * Binding is skipped when the item is null or when the dialog content, the tips or the text is
 * missing; a recycled view then keeps its previous text.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.R;

public class DoctorHintRenderer implements ViewProvider {

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		DoctorHintHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.selvodor_dr_consult_detail_hint_layout, null, false);
			holder = new DoctorHintHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DoctorHintHolder) convertView.getTag();
		}

		if (item == null || holder == null) {
			return convertView;
		}
		bindDoctorHint(context, holder, item);
		return convertView;
	}

	private void bindDoctorHint(Context context, DoctorHintHolder holder, Object item) {
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		// The checks short-circuit from left to right, so each nested field is read only after its
		// parent is known to be non-null.
		if (listItem.dialogContentVO == null || listItem.dialogContentVO.tips == null || TextUtils.isEmpty(listItem.dialogContentVO.tips.doctorText)) {
			return;
		}
		holder.hintText.setText(listItem.dialogContentVO.tips.doctorText);
	}

	private class DoctorHintHolder {
		public TextView hintText;

		public DoctorHintHolder(View convertView) {
			hintText = convertView.findViewById(R.id.selvodor_dr_consult_detail_hint_text);
		}
	}
}
