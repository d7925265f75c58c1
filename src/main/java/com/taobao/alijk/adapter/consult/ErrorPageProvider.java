/*
 * Renders a list row that shows an error message with an optional subtitle and acts as a refresh
 * target. createView inflates the error layout once and keeps its two TextViews in an
 * ErrorPageViewHolder stored as the view's tag. bindView then updates a recycled row without
 * repeating the view lookups. Data must implement ErrorPageInfo, whose getOnRefreshClick listener
 * becomes the click handler for the whole row.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

public class ErrorPageProvider implements ViewProvider {
	private Context context;
	
	@Override
	public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
		this.context = context;
		if(convertView == null){
			convertView = createView(context);
		}
		bindView(context, convertView, data);
		return convertView;
	}

	private View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(TemplateResources.Layout2.selvodor_list_item_error_page, null);
		ErrorPageViewHolder viewHolder = new ErrorPageViewHolder();
		viewHolder.title = (TextView) convertView.findViewById(TemplateResources.ViewIds.selvodor_error_title);
		viewHolder.subtitle = (TextView) convertView.findViewById(TemplateResources.ViewIds.selvodor_error_subtitle);
		convertView.setTag(viewHolder);
		return convertView;
	}
	private void bindView(final Context context, View convertView, Object data){
		ErrorPageInfo bean = toErrorInfo(data);
		if(convertView != null){
			// The listener is set on every bind, so whatever getOnRefreshClick returns, including
			// null, replaces the earlier one.
			convertView.setOnClickListener(bean.getOnRefreshClick());
			ErrorPageViewHolder viewHolder = (ErrorPageViewHolder) convertView.getTag();
			viewHolder.title.setText(bean.getMessage());
			// A null or empty sub-message hides the subtitle with GONE so it takes no space.
			// Otherwise the subtitle is made visible again, since a reused row may have hidden it.
			if(!TextUtils.isEmpty(bean.getSubMessage())){
				viewHolder.subtitle .setVisibility(View.VISIBLE);
				viewHolder.subtitle .setText(bean.getSubMessage());
			}else{
				viewHolder.subtitle .setVisibility(View.GONE);
			}
		}
	}
	
	private ErrorPageInfo toErrorInfo(Object data){
		ErrorPageInfo errorPageInfo = null;
		// Only ErrorPageInfo instances are accepted; any other data gives null.
		if(data instanceof ErrorPageInfo){
			errorPageInfo =  (ErrorPageInfo) data;
		}
		return errorPageInfo;
	}
	
	/**
	 * Holds the views found once in createView so that later binds can reuse them.
	 */
	class ErrorPageViewHolder {
		public TextView  title;
		public TextView  subtitle;
		
	}
	public interface ErrorPageInfo{
        String getMessage();
        
        String getSubMessage();
        
        View.OnClickListener getOnRefreshClick();
    }
}
