/*
 * Flattens daily blood-sugar trend entries into one list of mixed rows: a day header, that day's
 * measurements, and an optional expand or collapse row. objectDecomposition rebuilds datas from
 * mBloodSugerList whenever the data or a day's isAll flag changes. getItemViewType maps each row
 * class to a view type, and that type picks the provider that builds the row's view. Clicking the
 * extra row flips the day's isAll flag and rebuilds the list.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.BloodSugarTrendOutData;
import com.taobao.ecoupon.business.out.MeasureData;
import com.taobao.ecoupon.model.MoreModel;
import com.taobao.ecoupon.provider.impl.BloodSugarTrendProvider;
import com.taobao.ecoupon.provider.impl.MeasureProvider;
import com.taobao.ecoupon.provider.impl.UnfoldOrPackUpProvider;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarTrendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	private List< Object > datas = new ArrayList< Object >();

	private List< BloodSugarTrendOutData > mBloodSugerList;
	private Context mContext;

	public BloodSugarTrendAdapter(Context context, List< BloodSugarTrendOutData > list)
	{
		mBloodSugerList = list;
		mContext = context;
		datas = objectDecomposition(mBloodSugerList);
	}

	public void setData( List< BloodSugarTrendOutData > list )
	{
		mBloodSugerList = list;
		datas = objectDecomposition(mBloodSugerList);
		notifyDataSetChanged();
	}
	
	public List<Object> getData(){
		return datas;
	}

	public List< BloodSugarTrendOutData > getBloodSugerList()
	{
		return mBloodSugerList;
	}

	/**
	 * Each day adds its header and then its measurements, and at the seventh measurement (index 6)
	 * isAll decides what follows. A collapsed day stops there and gets an expand row of type 1,
	 * while an expanded day continues and ends with a collapse row of type 2. Days with fewer than
	 * seven measurements get no extra row. For example, 10 measurements give 1 + 7 + 1 = 9 rows
	 * collapsed and 1 + 10 + 1 = 12 rows expanded.
	 */
	public List< Object > objectDecomposition( List< BloodSugarTrendOutData > list )
	{
		List< Object > datas = new ArrayList< Object >();
		for (BloodSugarTrendOutData data : list)
		{
			datas.add(data);
			List< MeasureData > measureDatas = data.getMeasureData();
			if (measureDatas != null && measureDatas.size() > 0)
			{
				int addFlag = 0;	// 0,不加,已展开	1,展开	2,收起
				int len = measureDatas.size();
				for (int i = 0; i < len; i++)
				{
					MeasureData mData = measureDatas.get(i);
					datas.add(mData);
					if (i == 6)
					{
						if (!data.isAll()){
							addFlag = 1;
							break;
						}else{
							addFlag = 2;
						}
					}
				}
				if (addFlag != 0){
					MoreModel more = new MoreModel();
					more.setType(addFlag);
					datas.add(more);
				}
			}
		}
		return datas;
	}

	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Types 0 to 2 must stay below getViewTypeCount so that recycled views are only handed
		// back for rows of the same type.
		if (getItem(position) instanceof BloodSugarTrendOutData)
		{
			return 0;
		}
		else if (getItem(position) instanceof MeasureData)
		{
			return 1;
		}
		else if (getItem(position) instanceof MoreModel)
		{
			return 2;
		}
		else
		{
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
		int typeCount = getItemViewType(position);
		if (typeCount == 0)
		{
			// A new provider is created on each call, and convertView is passed on so a recycled
			// view of the same type can be reused.
			BloodSugarTrendProvider provider = new BloodSugarTrendProvider();
			convertView = provider.getItemView(convertView, inflater, getItem(position));
		}
		else if (typeCount == 1)
		{
			MeasureProvider provider = new MeasureProvider();
			convertView = provider.getItemView(convertView, inflater, getItem(position));
		}
		else if (typeCount == 2)
		{
			UnfoldOrPackUpProvider provider = new UnfoldOrPackUpProvider();
			convertView = provider.getItemView(convertView, inflater, getItem(position));
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (getItem(position) instanceof MoreModel)
		{
			MoreModel more = (MoreModel)getItem(position);
			// find the day header this "more" row belongs to
			int targetPos = -1;
			// Scans upward from the clicked row, because a day's header comes before its
			// measurements and its extra row.
			for (int i=position; i>=0; i--){
				if (datas.get(i) instanceof BloodSugarTrendOutData){
					targetPos = i;
					break;
				}
			}
			BloodSugarTrendOutData oData = (BloodSugarTrendOutData)datas.get(targetPos);
			// Days are matched to source entries by measure date, so every entry with that date
			// gets the new flag.
			for (BloodSugarTrendOutData data : mBloodSugerList){
				if (oData.getMeasureDate().equals(data.getMeasureDate())){
					// Type 1 (expand) sets isAll to true and type 2 sets it to false. The rebuild
					// below then shows either all of the day's measurements or only seven.
					if (more.getType() == 1){
						data.setIsAll(true);
					}else{
						data.setIsAll(false);
					}
				}
			}
			datas = objectDecomposition(mBloodSugerList);
			notifyDataSetChanged();
		}
	}

}
