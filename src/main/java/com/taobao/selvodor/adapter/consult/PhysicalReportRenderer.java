/*
 * Renders a physical examination report card. The layout is inflated once and its three text views
 * are cached in a PhysicalReportHolder tag. Each bind fills the send time, the report time and the
 * organization, then makes the whole card open the report through PhysicalReportClickListener. The
 * item, its dialogContentVO and its physicalReportVO must all be non-null.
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

/**
 * @Description 体检报告
 *
 */
public class PhysicalReportRenderer implements ViewProvider {

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		if (null == convertView) {
			convertView = createView(context, inflater);
			PhysicalReportHolder holder = new PhysicalReportHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(context, convertView, item, position);
		return convertView;
	}

	public View createView(Context context, LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_dr_consult_detail_report_item, null);
	}

	public void bindView(Context context, View convertView, Object item, int position) {
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		PhysicalReportHolder holder = (PhysicalReportHolder) convertView.getTag();

		if (TextUtils.isEmpty(listItem.time)) {
			holder.sendTimeView.setVisibility(View.GONE);
		} else {
			holder.sendTimeView.setVisibility(View.VISIBLE);
			holder.sendTimeView.setText(listItem.time);
		}

		// Each line is a localized prefix followed by the raw value; through string concatenation
		// a null value appears as the text "null".
		holder.reportTimeView.setText(context.getString(R.string.selvodor_dr_consult_physical_report_time)
			+ listItem.dialogContentVO.physicalReportVO.physicalTime);
		holder.orgView.setText(context.getString(R.string.selvodor_dr_consult_physical_report_org)
			+ listItem.dialogContentVO.physicalReportVO.physicalOrg);

		// A fresh listener is set on every bind, so a recycled card always opens the report of the
		// item it currently shows.
		convertView.setOnClickListener(new PhysicalReportClickListener(this, context, listItem));
	}

	public class PhysicalReportHolder {
		public TextView sendTimeView;
		public TextView reportTimeView;
		public TextView orgView;

		PhysicalReportHolder(View convertView) {
			sendTimeView = convertView.findViewById(R.id.selvodor_dr_consult_detail_report_send_time);
			reportTimeView = convertView.findViewById(R.id.selvodor_dr_consult_detail_report_time);
			orgView = convertView.findViewById(R.id.selvodor_dr_consult_detail_report_org);
		}
	}
}
