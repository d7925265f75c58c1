/*
 * Backs a grid of app icons. The constructor copies image URL strings out of the JSON array from
 * BlockEditModeUtil's getNoPwdDetailData into its own list. getView then builds an ImageView for
 * each position and has ImageLoader fill it from that URL at a 40 dp square size. Because the
 * count comes from the copied list, the grid content is fixed when the adapter is built. A
 * non-null $ipChange sends each override to ipc$dispatch instead.
 */
package com.alipay.android.msp.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alipay.android.msp.utils.BlockEditModeUtil;
import com.alipay.android.msp.utils.UIUtil;
import com.alipay.android.msp.utils.ui.ImageLoader;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 免密免签详情图标适配器
 */
public class NoPwdAppGridAdapter extends BaseAdapter {
	public static transient IpChange $ipChange;
	private List<String> noPwdAppUrlList = new ArrayList<String>();
	private Activity mContext;

	public NoPwdAppGridAdapter(Activity context){
		// A null array leaves the list empty, so getCount returns 0 and the grid shows nothing.
		JSONArray mPwdAppData = BlockEditModeUtil.getInstance().getNoPwdDetailData();
		if(mPwdAppData != null){
			final int length = mPwdAppData.size();
			for(int i = 0 ; i < length ; i++){
				noPwdAppUrlList.add(mPwdAppData.getString(i));
			}
		}
		this.mContext = context;
	}

	@Override
	public int getCount() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) return noPwdAppUrlList.size();
		return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
	}

	@Override
	public Object getItem(int position) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) return null;
		return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
	}

	@Override
	public long getItemId(int position) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) return 0L;
		return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 IpChange ipChange = $ipChange;
		 if (ipChange != null && (ipChange instanceof IpChange)) return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
		 ImageView view = new ImageView(mContext);
		 String url = null;
		 // A position past the end of the list leaves url null, so a blank ImageView is returned
		 // and nothing is loaded.
		 if(noPwdAppUrlList.size() > position)
			  url = noPwdAppUrlList.get(position);
		 
		 if(url != null){
			 // The icon side is 40 dp scaled by UIUtil.getDp. If getDp returns 3.0, wh is 120 and
			 // the clip size becomes {120, 120}.
			 int wh = (int)(40f * UIUtil.getDp(mContext));
			 int[] iconWh = new int[]{wh,wh};
			 ImageLoader.ClipsInfo clipsInfo = new ImageLoader.ClipsInfo();
			 clipsInfo.setWh(iconWh);
			 ImageLoader.getInstance().loadImage(view, url, ImageLoader.LoadAction.Image, clipsInfo, mContext, null);
		 }
		 return view;
	}

}
