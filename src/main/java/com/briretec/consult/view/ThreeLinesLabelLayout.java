/*
 * A compound view that inflates a layout of three key/value rows into itself and keeps references
 * to each row and its text views. Every text setter also makes its row's container visible, so a
 * row appears as soon as any of its fields is set. Any earlier visibility comes from the XML.
 * Getters hand out the row containers and value views so callers can style them directly.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;

/**
 * 三行标签
 */
public class ThreeLinesLabelLayout extends LinearLayout {

    /**
     * Kept from the constructor so initViews can inflate with it.
     */
    private Context context;

    private TextView oneLineKey;
    private TextView oneLineValue;
    private TextView twoLineKey;
    private TextView twoLineValue;
    private TextView threeLineKey;
    private TextView threeLineValue;
    private TextView threeLineSecondaryValue;

    private LinearLayout oneLineLayout;
    private LinearLayout twoLineLayout;
    private LinearLayout threeLineLayout;

    public ThreeLinesLabelLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ThreeLinesLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ThreeLinesLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true the inflated children are added to this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ah_consult_three_lines_item, this, true);
        oneLineKey = (TextView) findViewById(R.id.three_lines_label_oneline_key);
        oneLineValue = (TextView) findViewById(R.id.three_lines_label_oneline_value);
        twoLineKey = (TextView) findViewById(R.id.three_lines_label_twoline_key);
        twoLineValue = (TextView) findViewById(R.id.three_lines_label_twoline_value);
        threeLineKey = (TextView) findViewById(R.id.three_lines_label_threeline_key);
        threeLineValue = (TextView) findViewById(R.id.three_lines_label_threeline_value);
        threeLineSecondaryValue = (TextView) findViewById(R.id.three_lines_label_threeline_secondary_value);
        oneLineLayout = (LinearLayout) findViewById(R.id.three_lines_label_oneline);
        twoLineLayout = (LinearLayout) findViewById(R.id.three_lines_label_twoline);
        threeLineLayout = (LinearLayout) findViewById(R.id.three_lines_label_threeline);
    }

    /**
     * Takes a drawable resource id; it overloads View.setBackground(Drawable) by parameter type
     * rather than replacing it.
     */
    public void setBackground(int res) {
        setBackgroundResource(res);
    }

    public void setOneLineKey(String key) {
        // Shows the first row, whatever its state was before; the same holds for each setter below
        // and its own row.
        oneLineLayout.setVisibility(VISIBLE);
        oneLineKey.setText(key);
    }

    public void setOneLineValue(String value) {
        oneLineLayout.setVisibility(VISIBLE);
        oneLineValue.setText(value);
    }

    public void setTwoLineKey(String key) {
        twoLineLayout.setVisibility(VISIBLE);
        twoLineKey.setText(key);
    }

    public void setTwoLineValue(String value) {
        twoLineLayout.setVisibility(VISIBLE);
        twoLineValue.setText(value);
    }

    public void setThreeLineKey(String key) {
        threeLineLayout.setVisibility(VISIBLE);
        threeLineKey.setText(key);
    }

    public void setThreeLineValue(String value) {
        threeLineLayout.setVisibility(VISIBLE);
        threeLineValue.setText(value);
    }

    public void setThreeLineSecondaryValue(String secondaryValue) {
        threeLineLayout.setVisibility(VISIBLE);
        threeLineSecondaryValue.setText(secondaryValue);
    }

    /**
     * color is a packed ARGB color value passed to setTextColor, not a color resource id.
     */
    public void setThreeLineSecondaryValue(String secondaryValue, int color) {
        threeLineLayout.setVisibility(VISIBLE);
        threeLineSecondaryValue.setText(secondaryValue);
        threeLineSecondaryValue.setTextColor(color);
    }

    /**
     * width is in dp and is converted with the context passed in; the same pixel width goes to all
     * three key views, so the values line up in one column.
     */
    public void setKeyWidth(Context context, int width) {
        oneLineKey.getLayoutParams().width = DensityUtils.dip2px(context, width);
        twoLineKey.getLayoutParams().width = DensityUtils.dip2px(context, width);
        threeLineKey.getLayoutParams().width = DensityUtils.dip2px(context, width);
    }

    public LinearLayout getOneLineLayout() {
        return oneLineLayout;
    }

    public LinearLayout getTwoLineLayout() {
        return twoLineLayout;
    }

    public LinearLayout getThreeLineLayout() {
        return threeLineLayout;
    }

    /**
     * Returns the first row's value view, not its key view; the other content getters follow the
     * same pattern.
     */
    public TextView getOneLineContent() {
        return oneLineValue;
    }

    public TextView getSecondLineContent() {
        return twoLineValue;
    }

    public TextView getThirdLineContent() {
        return threeLineValue;
    }

    public TextView getThirdLineSecondContent() {
        return threeLineSecondaryValue;
    }
}
