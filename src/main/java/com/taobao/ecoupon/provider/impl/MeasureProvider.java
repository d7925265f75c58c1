/*
 * Fills one blood-sugar measurement row: getItemView inflates or reuses the row and its holder of
 * four TextViews, then initData writes the reading's meal-time label, status, value with a mmol/L
 * unit, and measure time. Both methods first hand the call to the static $ipChange hook when it is
 * set, returning without running the body.
 */
package com.taobao.ecoupon.provider.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.business.out.MeasureData;
import com.taobao.ecoupon.provider.IViewProvider;
import com.taobao.mobile.dipei.util.StringParseUtil;

public class MeasureProvider implements IViewProvider {
	public static transient IpChange $ipChange;

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, Object data) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (View) ipChange.ipc$dispatch("getItemView.(Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;)Landroid/view/View;", new Object[]{this, convertView, inflater, data});
		}

		MeasureOutDataViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.selvodor_blood_sugar_trend_view, null);
			holder = new MeasureOutDataViewHolder();
			// All four views are looked up once, at inflation; recycled rows get them back from
			// the tag.
			holder.mTvBloodSugerStatus = (TextView) convertView.findViewById(R.id.blood_suger_status);
			holder.mTvMeasureTime = (TextView) convertView.findViewById(R.id.measure_time);
			holder.mTvBloodSugerType = (TextView) convertView.findViewById(R.id.blood_suger_type);
			holder.mTvBloodSugerValue = (TextView) convertView.findViewById(R.id.blood_suger_value);

			convertView.setTag(holder);
		} else {
			holder = (MeasureOutDataViewHolder) convertView.getTag();
		}

		// Any non-null data that is not a MeasureData throws ClassCastException here.
		MeasureData bloodSugarTrendOutData = (MeasureData) data;
		initData(holder,bloodSugarTrendOutData);

		return convertView;
	}

	private void initData(MeasureOutDataViewHolder holder, MeasureData mMeasureData) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("initData.(Lcom/taobao/ecoupon/provider/impl/MeasureProvider$MeasureOutDataViewHolder;Lcom/taobao/ecoupon/business/out/MeasureData;)V", new Object[]{this, holder, mMeasureData});
			return;
		}
		// The type field is a string code; after parsing, codes 0 to 7 pick a meal-time label, for
		// example "4" gives 午餐后.
		int type = StringParseUtil.parseInt(mMeasureData.getBloodSugerType());
		String bloodSugerStr;
		switch (type){
		case 0:
			bloodSugerStr = "睡前";
			break;
		case 1:
			bloodSugerStr = "早餐前";
			break;
		case 2:
			bloodSugerStr = "早餐后";
			break;
		case 3:
			bloodSugerStr = "午餐前";
			break;
		case 4:
			bloodSugerStr = "午餐后";
			break;
		case 5:
			bloodSugerStr = "晚餐前";
			break;
		case 6:
			bloodSugerStr = "晚餐后";
			break;
		case 7:
			bloodSugerStr = "随机";
			break;
		// Codes outside 0 to 7 fall back to the same label as code 0.
		default:
			bloodSugerStr = "睡前";
			break;
		}
		
		holder.mTvBloodSugerType.setText(bloodSugerStr);
		holder.mTvBloodSugerStatus.setText(mMeasureData.getStatus());
		String bloodSugerValue = mMeasureData.getBloodSugerValue();
		// String concatenation appends the unit to whatever value is stored, e.g. "6.1" shows as
		// 6.1mmol/L.
		holder.mTvBloodSugerValue.setText(bloodSugerValue+"mmol/L");
		holder.mTvMeasureTime.setText(mMeasureData.getMeasureTime());
	}

	public class MeasureOutDataViewHolder {
		private TextView mTvBloodSugerStatus;
		private TextView mTvMeasureTime;
		private TextView mTvBloodSugerType;
		private TextView mTvBloodSugerValue;
	}

}
