/*
 * Builds the row view for one blood-sugar trend entry, showing only its measure date. A row is
 * inflated only when no view is passed in, and its TextView is kept in a holder stored as the
 * view's tag, so a recycled view skips the lookup.
 */
package com.taobao.ecoupon.provider.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.business.out.BloodSugarTrendOutData;
import com.taobao.ecoupon.provider.IViewProvider;

public class BloodSugarTrendProvider implements IViewProvider {
	public static transient IpChange $ipChange;

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, Object data) {
		// When the static $ipChange hook is set, the call and its arguments go to ipc$dispatch and
		// its result is returned instead of running the body below.
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (View) ipChange.ipc$dispatch("getItemView.(Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;)Landroid/view/View;", new Object[]{this, convertView, inflater, data});
		}
		
		BloodSugarTrendOutDataViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.selvodor_blood_sugar_trend_item, null);
			holder = new BloodSugarTrendOutDataViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			
			convertView.setTag(holder);
		} else {
			// Reused views must have been inflated here, because the tag is cast to this
			// provider's holder.
			holder = (BloodSugarTrendOutDataViewHolder) convertView.getTag();
		}
		
		BloodSugarTrendOutData bloodSugarTrendOutData = (BloodSugarTrendOutData) data;
		// Null data leaves whatever date the recycled view last showed.
		if(null != bloodSugarTrendOutData){
			holder.date.setText(bloodSugarTrendOutData.getMeasureDate());
		}

		return convertView;
	}
	
	class BloodSugarTrendOutDataViewHolder {
		public TextView date;
	}

}
