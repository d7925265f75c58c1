/*
 * Builds the expand/collapse toggle row for a MoreModel: the row is inflated or reused through a
 * holder kept in the view's tag, and the arrow icon is chosen from the model's type. The icon
 * drawable is loaded from the application's resources via GlobalConfig, not from the inflater's
 * context.
 */
package com.taobao.ecoupon.provider.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.model.MoreModel;
import com.taobao.ecoupon.provider.IViewProvider;

public class UnfoldOrPackUpProvider implements IViewProvider {
	public static transient IpChange $ipChange;
	
	@Override
	public View getItemView(View convertView, LayoutInflater inflater, Object data) {
		// A set $ipChange hook takes the call, and its result replaces this method's body.
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (View) ipChange.ipc$dispatch("getItemView.(Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;)Landroid/view/View;", new Object[]{this, convertView, inflater, data});
		}
		
		UnfoldOrPackUpViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.selvodor_unfold_or_pack_up_view, null);
			holder = new UnfoldOrPackUpViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.unfold_or_packup = (ImageView) convertView.findViewById(R.id.unfold_or_packup);
			
			convertView.setTag(holder);
		} else {
			holder = (UnfoldOrPackUpViewHolder) convertView.getTag();
		}
		
		MoreModel moreModel = (MoreModel) data;
		// Null data leaves the icon a recycled row already had.
		if(moreModel != null) {
			// Type 2 shows the collapse icon; every other value shows the expand icon.
			if(moreModel.getType() == 2) {
				holder.unfold_or_packup.setImageDrawable(GlobalConfig.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse_small_holo_light));
			} else {
				holder.unfold_or_packup.setImageDrawable(GlobalConfig.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.ic_expand_small_holo_light));
			}
		}

		return convertView;
	}
	
	class UnfoldOrPackUpViewHolder {
		public LinearLayout layout;
		public ImageView unfold_or_packup;
	}

}
