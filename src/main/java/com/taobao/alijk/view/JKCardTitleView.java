/*
 * Card title bar made of a title text and an icon-font button on the right, both inflated from one
 * layout with this view handling the button's clicks. setRightButton makes the button visible and
 * sets its text, colour and size. setTitleSize and setRightButton read sizes as dip, so 16 means
 * 16dp, not 16 pixels. getTitleView and getRightButton hand out the children for anything the
 * setters do not cover.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;
import com.taobao.alijk.view.iconfont.IconFont;

/**
 * 标题控件
 * <br>标题文字
 * <br>右侧icon-font的按钮
 */
public class JKCardTitleView extends FrameLayout implements View.OnClickListener {
	private TextView titleView; // 栏目名称字面
	private IconFont rightButton; // 栏目名称右侧的按钮

	public JKCardTitleView(Context context) {
		this(context, null);
	}

	public JKCardTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public JKCardTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Attaches the layout to this view, so the lookups below search its children.
		inflate(context, BaseResources.LayoutIds.selvodor_card_title_view, this);
		titleView = (TextView) findViewById(BaseResources.ViewIds.selvodor_card_title_view_title);
		rightButton = (IconFont) findViewById(BaseResources.ViewIds.selvodor_card_title_view_action);
		rightButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitleSize(int textSize) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}

	public void setRightButton(String text, int color, int textSize) {
		// Shows the button whatever visibility it had in the layout, before its content is set.
		rightButton.setVisibility(VISIBLE);
		rightButton.setText(text);
		rightButton.setTextColor(color);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}

	/**
	 * 获取标题view
	 */
	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * 获取右上按钮
	 */
	public IconFont getRightButton() {
		return rightButton;
	}

	@Override
	public void onClick(View v) {
	}

	public interface RightButtonClickListener {
	}

	private RightButtonClickListener rightButtonClickListener;

	public void setOnRightButtonClickListener(RightButtonClickListener listener) {
		rightButtonClickListener = listener;
	}

}
