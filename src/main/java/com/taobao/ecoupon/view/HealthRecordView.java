/*
 * Builds one health record row by inflating its item layout into this LinearLayout and filling the
 * title and content labels from the fields during construction.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.dr.health.R;

public class HealthRecordView extends LinearLayout {
	private String title;
	private String content;

	public HealthRecordView(Context context) {
		this(context,null);
	}

	public HealthRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public HealthRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Runs from the constructor, so it reads title and content as they are at that moment. A null
	 * or empty content is replaced with an empty string before binding, and the item container is
	 * forced visible.
	 */
	private void initView() {
		View root = inflate(getContext(),R.layout.jk_view_health_record_item, this);
		RelativeLayout item_record01 = (RelativeLayout) root.findViewById(R.id.layout_item);
		TextView jk_title01 = (TextView) root.findViewById(R.id.jk_title01);
		TextView jk_content01 = (TextView) root.findViewById(R.id.jk_content01);
		
		if(TextUtils.isEmpty(content)) {
			content = "";
		}
		
		item_record01.setVisibility(View.VISIBLE);
		jk_title01.setText(title);
		jk_content01.setText(content);
	}
}
