/*
 * Renders a refusal reason row as one text view showing a localized prefix followed by the dialog
 * content text. As with the other renderers, the view is inflated once, the holder is cached in
 * its tag and the row is rebound on every call.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.R;

public class RefuseReasonRenderer implements ViewProvider {

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		if (convertView == null) {
			convertView = createView(context, inflater);
			RefuseReasonHolder holder = new RefuseReasonHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(context, convertView, item, position);
		return convertView;
	}

	public View createView(Context context, LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_dr_consult_detail_refuse_item, null);
	}

	public void bindView(Context context, View convertView, Object item, int position) {
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		RefuseReasonHolder holder = (RefuseReasonHolder) convertView.getTag();
		// The item and its dialogContentVO must be non-null, otherwise this throws
		// NullPointerException; a null text is concatenated as "null".
		holder.contentView.setText(context.getString(R.string.selvodor_dr_consult_item_refuse_reason) + listItem.dialogContentVO.text);
	}

	public class RefuseReasonHolder {
		public TextView contentView;

		RefuseReasonHolder(View convertView) {
			contentView = convertView.findViewById(R.id.selvodor_dr_consult_detail_content);
		}
	}
}
