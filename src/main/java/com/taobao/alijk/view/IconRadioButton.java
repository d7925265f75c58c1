/*
 * Radio-style control made of an icon-font glyph and a text label inflated into this LinearLayout.
 * It stores the checked and bold flags and redraws both children from them. setChecked(checked) is
 * the same as setChecked(checked, false), and every call stores the flags before updateView
 * applies them. The checked state shows as a different string on the icon and as the enabled state
 * of the text view.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;
import com.taobao.alijk.view.iconfont.IconFont;

/**
 * 带有icon图标的单选按钮控件
 * 首先radio是一个iconfont控件，之后是一个textView控件。
 */
public class IconRadioButton extends LinearLayout {

	private Resources resources;
	private boolean checked;
	private boolean boldText;
	private View rootView;
	private IconFont iconView;
	private TextView textView;


	public IconRadioButton(Context context) {
		this(context, null);
	}

	public IconRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		resources = context.getResources();
		// Because this is passed as the root, inflate attaches the layout and returns this view,
		// so rootView is this control itself.
		rootView = LayoutInflater.from(context).inflate(BaseResources.LayoutIds.btn_icon_radio, this);
		iconView = (IconFont) rootView.findViewById(BaseResources.ViewIds.radio);
		textView = (TextView) rootView.findViewById(BaseResources.ViewIds.text);
	}

	public void setChecked(boolean checked) {
		setChecked(checked, false);
	}

	public void setChecked(boolean checked, boolean boldText) {
		this.checked = checked;
		this.boldText = boldText;

		updateView(checked, boldText);
	}

	private void updateView(boolean checked, boolean boldText) {
		// A GONE icon keeps its old glyph text; an INVISIBLE icon is still updated.
		if (iconView.getVisibility() != View.GONE) {
			iconView.setText(checked ?
			resources.getString(BaseResources.StringIds.jk_babyinfo_selected) :
			resources.getString(BaseResources.StringIds.jk_babyinfo_unselected));
		}

		// Fake bold changes only when boldText is true. After setChecked(true, true) and then
		// setChecked(false), the label stays bold, because the second call skips this branch.
		if (boldText) {
			textView.getPaint().setFakeBoldText(checked);
		}

		// Enabled mirrors checked, so a ColorStateList with state_enabled entries passed to
		// setTextColor gives distinct checked and unchecked colours.
		textView.setEnabled(checked);
	}

	public void setTextColor(ColorStateList color) {
		textView.setTextColor(color);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setText(int id) {
		textView.setText(id);
	}
}
