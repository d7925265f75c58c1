/*
 * Adapter for a list of blood-sugar analysis reports, showing each report's date and period in one
 * row. Rows are reused through a ViewHolder stored as the view's tag, and the data is read
 * straight from the list given to the constructor or to setListData.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.ecoupon.business.out.BloodSugarAnalysisOutData;

import java.util.List;

public class BloodSugarAnalysisHistoryAdapter extends BaseAdapter {
	
	public class ViewHolder{
		private TextView dateTv;
		private TextView rangeTv;
	}
	
	private List<BloodSugarAnalysisOutData> mListData;
	private Context mContext;
	
	public BloodSugarAnalysisHistoryAdapter(Context context,List<BloodSugarAnalysisOutData> list){
		mContext = context;
		mListData = list;
	}
	
	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setListData(List<BloodSugarAnalysisOutData> list){
		mListData = list;
	}
	
	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the report; getView reads mListData directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.fd_activity_bloodsugar_analysis_history_item, null);
			holder = new ViewHolder();
			holder.dateTv = (TextView) convertView.findViewById(R.id.fd_analysis_item_date);
			holder.rangeTv = (TextView) convertView.findViewById(R.id.fd_analysis_item_range);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BloodSugarAnalysisOutData data = mListData.get(position);
		holder.dateTv.setText(data.getReportDateString());
		// Every comma in the period string becomes '至', so "A,B" is shown as "A至B".
		holder.rangeTv.setText(data.getReportPeriod().replace(',', '至'));
		return convertView;
	}

}
