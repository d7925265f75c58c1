/*
 * Binds each comment record to a row of the comment list layout. Rows are reused through
 * ItemListAdapter.ViewHolder, which inflates and tags a row only when the list passes no
 * convertView. Name, text, star rating, avatar URL and a formatted update time are copied into the
 * row's views on every call, so a recycled row is overwritten with the current record.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taobao.selvodor.dr.business.out.CommontListOutData;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends ItemListAdapter<CommontListOutData.CommontItemData>{

	public CommentListAdapter(Context context, List<CommontListOutData.CommontItemData> items) {
		super(context, items);
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.create(context, convertView, parent, R.layout.jk_comment_list_item);

        CommontListOutData.CommontItemData data = getItem(position);
        TextView commentName = holder.findView(R.id.comment_name);
        commentName.setText(data.getName());
       
      
        TextView commentContent = holder.findView(R.id.comment_content);
        TextView commentTime = holder.findView(R.id.comment_time);
        RatingBar commentStar = holder.findView(R.id.comment_star);
        JKUrlImageView commentHead =(JKUrlImageView)holder.findView(R.id.comment_head);
        commentHead.setPlaceHoldImageResId(R.drawable.aliuser_placeholder);
        // Only a freshly inflated avatar view gets the circle feature; a recycled row already had
        // it applied when it was first created.
        if(convertView == null){
        	commentHead.setFastCircleViewFeature();
        }
        
        commentContent.setText(data.getComment());
        commentStar.setRating(data.getScore());
        commentTime.setText(formatTime(data.getUpdateTime()));
        commentHead.setImageUrl(data.getPhotoUrl());


        return holder.getRootView();
	}

	/**
	 * Shows clock time for today and a short date otherwise: an update time that falls today
	 * yields HH:mm such as 09:05, and an earlier day yields yy/MM/dd. A string SystemUtils cannot
	 * parse yields an empty string.
	 */
	private String formatTime(String time){
		String result = "";
		Date date = SystemUtils.parseDate(time);
		if(null != date){
			if(SystemUtils.isToday(date)){
				result = SystemUtils.formatDate(time, "HH:mm");
			}else{
				result = SystemUtils.formatDate(time, "yy/MM/dd");
			}
		}
		
		return result;
	}

}
