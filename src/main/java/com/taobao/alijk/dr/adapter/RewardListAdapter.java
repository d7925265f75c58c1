/*
 * Binds each reward record to a row showing patient name, avatar, fee text and pay date, with rows
 * recycled through ItemListAdapter.ViewHolder.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.selvodor.dr.business.out.RewardListOutData;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.Date;
import java.util.List;

public class RewardListAdapter extends ItemListAdapter<RewardListOutData.RewardItemData>{

    public RewardListAdapter(Context context, List<RewardListOutData.RewardItemData> items) {
		super(context, items);
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.create(context, convertView, parent, R.layout.jk_reward_list_item);

        RewardListOutData.RewardItemData data = getItem(position);
        TextView commentName = holder.findView(R.id.reward_name);
        commentName.setText(data.getPatientName());
        TextView commentContent = holder.findView(R.id.reward_content);
        TextView commentTime = holder.findView(R.id.reward_time);
        JKUrlImageView commentHead =(JKUrlImageView)holder.findView(R.id.reward_head);
        // The circle feature is applied once, when the row is freshly inflated; recycled rows keep
        // it.
        if(convertView == null){
        	commentHead.setFastCircleViewFeature();
        }
        
        // The fee is appended to a fixed prefix character, so the shown text is that character
        // followed by the fee's string form.
        commentContent.setText("\uffe5"+data.getRewardFee());
        commentTime.setText(formatDate(data.getPayTime()));
        commentHead.setImageUrl(data.getPatientPicUrl());

        return holder.getRootView();
	}

	/**
	 * Unlike the comment list, this uses the yy/MM/dd form whatever the day; an unparseable time
	 * gives an empty string.
	 */
	private String formatDate(String originalStr){
		String result = "";
		Date date = SystemUtils.parseDate(originalStr);
		if(null != date){
			result = SystemUtils.formatDate(originalStr, "yy/MM/dd");  
		}
		return result;
	}
	
	
}
