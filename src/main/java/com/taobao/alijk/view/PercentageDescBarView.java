/*
 * Draws one labelled bar: a coloured rectangle sized by the caller, plus number, description and
 * percentageIcon texts, all inflated from one layout at construction. PercentageBarScrollView
 * creates these views and sets their colour, size and text through the setters; nothing is
 * computed here.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

/**
 * 百分比描述型柱形图 digital data
 */

public class PercentageDescBarView extends FrameLayout {

    private Context context;
    private RelativeLayout dataBarLayout;
    private View dataBgRect;
    private TextView dataNumView;
    private TextView dataDescView;
    private TextView percentageIcon;

    public PercentageDescBarView(Context context) {
        this(context, null);
    }

    public PercentageDescBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageDescBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_percentage_desc_bar, this);
        dataBarLayout = (RelativeLayout) findViewById(TemplateResources.ViewIds.selvodor_data_bar_layout);
        dataBgRect = findViewById(TemplateResources.ViewIds.data_bg_rect);
        dataNumView = (TextView) findViewById(TemplateResources.ViewIds.data_num);
        dataDescView = (TextView) findViewById(TemplateResources.ViewIds.data_desc);
        percentageIcon = (TextView) findViewById(TemplateResources.ViewIds.percentage_icon);
    }

    public void setBarColor(int color) {
        dataBgRect.setBackgroundColor(color);
    }

    /**
     * All three texts, including percentageIcon, share one colour, so a bar's labels are tinted as
     * a unit.
     */
    public void setTextColor(int color) {
        dataNumView.setTextColor(color);
        dataDescView.setTextColor(color);
        percentageIcon.setTextColor(color);
    }

    /**
     * The existing LayoutParams are edited in place without setLayoutParams, so the sizes apply on
     * the next layout pass. The outer layout gets only the width, while the rectangle gets both.
     */
    public void setBarSize(int width, int height) {
        ViewGroup.LayoutParams lp = dataBarLayout.getLayoutParams();
        lp.width = width;

        lp = dataBgRect.getLayoutParams();
        lp.height = height;
        lp.width = width;
    }

    /**
     * Null or empty input shows 0. Otherwise the text from the first % onward is dropped, so 45.5%
     * shows 45.5 and 12%abc shows 12.
     */
    public void setDataNum(String dataNum) {
        if (TextUtils.isEmpty(dataNum)) {
            dataNumView.setText("0");
        } else {
            int flag = dataNum.indexOf("%");
            if (flag != -1) {
                String d = dataNum.substring(0, flag);
                dataNumView.setText(d);
            } else {
                dataNumView.setText(dataNum);
            }

        }

    }

    /**
     * String.valueOf prints floats with a decimal part and switches to exponent form from 10^7, so
     * 12 shows as 12.0 and 10000000 as 1.0E7.
     */
    public void setDataNum(float dataNum) {
        dataNumView.setText(String.valueOf(dataNum));
    }

    public void setDataDesc(String dataDesc) {
        dataDescView.setText(dataDesc);
    }

}
