/*
 * Builds or reuses a list row that shows whether quick diagnosis is on, as an icon and a text, and
 * fills it from a QuickConsultSwitchData. getView creates the row and a holder of its four child
 * views only when no recycled view is passed, storing the holder as the tag for reuse. bindData
 * picks the icon, the text and the consult area's visibility from one flag, then attaches two
 * click listeners.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.QuickConsultSwitchData;

public class QuickConsultSwitchAdapter implements ViewProvider {
	
	private class SwitchViewHolder {
		public LinearLayout layout;
		public ImageView stateIcon;
		public TextView stateText;
		public LinearLayout consultLayout;
		
		public SwitchViewHolder(View contentView) {
			layout = (LinearLayout) contentView.findViewById(PortalResources.Id.open_fast_consult_layout);
			stateIcon = (ImageView) contentView.findViewById(PortalResources.Id.open_state_img);
			stateText = (TextView) contentView.findViewById(PortalResources.Id.fast_state_text);
			consultLayout = (LinearLayout)contentView.findViewById(PortalResources.Id.consult_all_layout);
		}
	}

	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
		SwitchViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(PortalResources.Layout2.alih_quick_consult_switch, null, false);
			holder = new SwitchViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SwitchViewHolder) convertView.getTag();
		}
		if (data != null && holder != null) {
			bindData(context, holder, data);
		}
		
		return convertView;
	}
	
	private void bindData(Context context, SwitchViewHolder holder, Object data) {
		QuickConsultSwitchData switchData = (QuickConsultSwitchData) data;
		// On: opened icon, "接诊中" and the consult area shown. Off: closed icon, "已关闭" and the
		// consult area set to GONE, so it takes no space.
		if(switchData.quickDiagnoseOnService){
			holder.stateIcon.setImageResource(PortalResources.Drawable2.alih_fast_consult_opened_img);
			holder.stateText.setText("接诊中");
			holder.consultLayout.setVisibility(View.VISIBLE);
		}else{
			holder.stateIcon.setImageResource(PortalResources.Drawable2.alih_fast_consult_closed_img);
			holder.stateText.setText("已关闭");
			holder.consultLayout.setVisibility(View.GONE);
		}
		
		
		// Clicks on the outer layout post a kind-1 QuickConsultEvent, and clicks on the consult
		// area go to QuickConsultSwitchListener, which also gets the bound data and context; every
		// bind replaces both listeners.
		holder.layout.setOnClickListener(new QuickConsultSwitchClickListener(this));
		holder.consultLayout.setOnClickListener(new QuickConsultSwitchListener(this, switchData, context));
	}
	
}
