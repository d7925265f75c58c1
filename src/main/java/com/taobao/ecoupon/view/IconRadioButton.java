/*
 * Composite radio-style control: an icon-font glyph beside a text label, inflated into this
 * LinearLayout. The checked flag lives only in this view. setChecked stores it and then restyles
 * both children: it swaps the glyph string and makes the label bold and enabled when checked. When
 * the icon is hidden, checking restyles only the label.
 */
package com.taobao.ecoupon.view;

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

public class IconRadioButton extends LinearLayout {

    /**
     * Starts false, and nothing restyles the children until setChecked is first called, so the
     * initial look comes from the inflated layout.
     */
    private boolean checked;

    private IconFont radioIcon;

    private TextView textView;

    private ColorStateList textColor;


    private View rootView;

    private Context context;

    private Resources resources;


    public IconRadioButton(Context context) {
        this(context, null);
    }

    public IconRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        resources = context.getResources();
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find them.
        rootView = LayoutInflater.from(context).inflate(BaseResources.LayoutIds.btn_icon_radio, this);
        radioIcon = rootView.findViewById(BaseResources.ViewIds.radio);
        textView = rootView.findViewById(BaseResources.ViewIds.text);
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态
     *
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState(checked);
    }

    /**
     * 更新状态
     *
     * @param checked
     */
    private void updateState(boolean checked) {
        // A hidden icon keeps its old glyph; if it is shown again it shows that glyph until the
        // next setChecked.
        if (radioIcon.getVisibility() != GONE) {
            String radioIconString = checked ? resources.getString(BaseResources.StringIds.selvodor_dr_if_babyinfo_selected) : resources.getString(BaseResources.StringIds.selvodor_dr_if_babyinfo_unselected);
            radioIcon.setText(radioIconString);
        }
        textView.getPaint().setFakeBoldText(checked);
        // The label's enabled state mirrors checked, so a ColorStateList given to setTextColor can
        // colour checked and unchecked labels differently through its enabled state.
        textView.setEnabled(checked);
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     */
    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 设置文字
     *
     * @param resid
     */
    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setIconHidden(boolean hidden) {
        radioIcon.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setWrapContentH() {
        // Only the layout params change here; the new heights apply on the next layout pass.
        radioIcon.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        textView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }
}
