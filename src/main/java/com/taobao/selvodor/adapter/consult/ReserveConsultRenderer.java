/*
 * Renders a follow-up consultation booking notice. getView inflates the view and tags it with a
 * holder once, then bindView fills the send time and the padding. It also builds a sentence from
 * two localized parts around the time segment and a month-day date. Binding stops early when the
 * item, its dialog content or diagReview is missing, leaving a recycled view's old content in
 * place.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.FurtherConsultOutData;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.utils.SystemUtils;

public class ReserveConsultRenderer implements ViewProvider {

	public ReserveConsultRenderer() {
	}

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		if (null == convertView) {
			convertView = createView(context, inflater);
			ReserveConsultHolder holder = new ReserveConsultHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(context, convertView, item, position);
		return convertView;
	}

	public View createView(Context context, LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_reserve_consult_layout_item, null);
	}

	public void bindView(Context context, View convertView, Object item, int position) {
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		ReserveConsultHolder holder = (ReserveConsultHolder) convertView.getTag();
		if (listItem == null || listItem.dialogContentVO == null || listItem.dialogContentVO.diagReview == null) {
			return;
		}

		FurtherConsultOutData reserve = listItem.dialogContentVO.diagReview;

		if (TextUtils.isEmpty(listItem.time)) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(listItem.time);
		}

		// The message is built as part1 + timeSegmentValue + "(" + formatted date + ")" + part2; a
		// null time segment shows as "null".
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.selvoDor_consult_reserve_consult_part1)).append(reserve.timeSegmentValue).append("(")
			.append(formatRediagnoseDate(reserve.rediagnoseDate)).append(")").append(context
			.getString(R.string.selvodor_reserve_consult_part2));
		holder.contentView.setText(sb.toString());

		// The last item also gets 15dp of bottom padding; other items get only the 15dp top
		// padding.
		if (listItem.isFoot) {
			holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
		} else {
			holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
		}
	}

	/**
	 * Splits a dash-separated date and keeps the second and third fields as month and day, so
	 * "Y-M-D" becomes "M月D日" with no trimming of leading zeros. Fields past the third are ignored;
	 * empty input, or input with fewer than three fields, yields "".
	 */
	private String formatRediagnoseDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		String[] strs = date.split("-");
		String ret = "";
		if (strs.length > 2) {
			ret = strs[1] + "月";
			ret += (strs[2] + "日");
		}
		return ret;
	}

	public class ReserveConsultHolder {
		public View rootView;
		public TextView timeView;
		public TextView contentView;

		ReserveConsultHolder(View convertView) {
			rootView = convertView;
			timeView = convertView.findViewById(R.id.selvodor_dr_consult_detail_time);
			contentView = convertView.findViewById(R.id.selvodor_reserve_consult_content);
		}
	}
}
