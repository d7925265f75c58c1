/*
 * Row view showing a name, a date, expandable content text and an optional icon for how a
 * consultation was made. Each constructor inflates the layout into this RelativeLayout once. The
 * setters push values straight into the child views.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.dr.res.DrResources.StringIds;
import com.taobao.alijk.dr.res.DrResources.ViewIds;
import com.taobao.alijk.view.iconfont.IconFont;

public class OpenUpTextView extends RelativeLayout{

	private Context context;
	private TextView nameView;
	private TextView dateView;
	private ExpandableTextView contentView;
	private IconFont askMethodIcon;

	public OpenUpTextView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public OpenUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public OpenUpTextView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
	
	
	private void initViews(){
		View view = inflate(getContext(), com.taobao.alijk.dr.res.DrResources.LayoutIds.fd_adapter_interrogation_record, this);
		nameView = (TextView) view.findViewById(ViewIds.fd_doctor_advice_name);
		dateView = (TextView) view.findViewById(ViewIds.fd_doctor_advice_date);
		contentView = (ExpandableTextView) view.findViewById(ViewIds.expandableTextView);
		askMethodIcon = (IconFont) findViewById(ViewIds.fd_askMethod);
	}
	
	/**
	 * The collapsed-state map and the list position go to ExpandableTextView.setText along with
	 * the text; this view keeps none of that state itself.
	 */
	public void setContentText(SparseBooleanArray collapsedStatus, String text,int position){
		contentView.setText(text,collapsedStatus,position);
	}

	public void setTimeText(String text){
		dateView.setText(text);
	}

	public void setTitleName(String name){
		nameView.setText(name);
	}

	/**
	 * name must be non-null because equals is called on it. "2" shows the phone glyph, "1" shows
	 * the message glyph, and any other value hides the icon with GONE so it takes no space.
	 */
	public void setAskMethod(String name){
		if(name.equals("2")){
			askMethodIcon.setVisibility(View.VISIBLE);
			askMethodIcon.setText(contentView.getResources().getString(StringIds.selvodor_dr_if_phone));
		} else if (name.equals("1")) {
			askMethodIcon.setVisibility(View.VISIBLE);
			askMethodIcon.setText(contentView.getResources().getString(StringIds.selvodor_dr_if_msg));
		} else {
			askMethodIcon.setVisibility(View.GONE);
		}
	}

}
