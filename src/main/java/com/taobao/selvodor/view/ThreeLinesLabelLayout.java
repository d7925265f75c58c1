/*
 * A LinearLayout that inflates a fixed three-row key/value layout into itself, plus an extra
 * option row with a text and a button. It caches every child view once, in initViews. Each setter
 * writes one view and also makes that view's row VISIBLE. Nothing in this class hides a row again,
 * so callers use the returned row containers when they need to hide or style a row.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class ThreeLinesLabelLayout extends LinearLayout {

    private Context context;

    private TextView oneLineKeyView;
    private TextView oneLineValueView;
    private TextView twoLineKeyView;
    private TextView twoLineValueView;
    private TextView threeLineKeyView;
    private TextView threeLineValueView;
    private TextView threeLineSecondaryView;

    /**
     * The three row containers, which the setters switch to VISIBLE and the getters hand out.
     */
    private LinearLayout oneLineLayout;
    private LinearLayout twoLineLayout;
    private LinearLayout threeLineLayout;


    /**
     * The option row, holding a text view and a clickable button-like text view.
     */
    private LinearLayout optionLayout;
    private TextView dragTotalView;
    private TextView prescriptionsView;

    public ThreeLinesLabelLayout(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public ThreeLinesLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public ThreeLinesLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    /**
     * Every id must exist in the inflated layout with a matching view type. Otherwise the cast
     * throws here, or a field stays null and the first setter that uses it throws.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout.selvodor_dr_consult_three_lines_item,this,true);
        oneLineKeyView= (TextView) findViewById(ConsultResources.Id.three_lines_label_oneline_key);
        oneLineValueView = (TextView) findViewById(ConsultResources.Id.three_lines_label_oneline_value);
        twoLineKeyView = (TextView) findViewById(ConsultResources.Id.three_lines_label_twoline_key);
        twoLineValueView= (TextView) findViewById(ConsultResources.Id.three_lines_label_twoline_value);
        threeLineKeyView= (TextView) findViewById(ConsultResources.Id.three_lines_label_threeline_key);
        threeLineValueView= (TextView) findViewById(ConsultResources.Id.three_lines_label_threeline_value);
        threeLineSecondaryView= (TextView) findViewById(ConsultResources.Id.three_lines_label_threeline_secondary_value);

        oneLineLayout= (LinearLayout) findViewById(ConsultResources.Id.three_lines_label_oneline);
        twoLineLayout= (LinearLayout) findViewById(ConsultResources.Id.three_lines_label_twoline);
        threeLineLayout= (LinearLayout) findViewById(ConsultResources.Id.three_lines_label_threeline);

        optionLayout= (LinearLayout) findViewById(ConsultResources.Id.three_lines_label_option);
        dragTotalView= (TextView) findViewById(ConsultResources.Id.tv_drag_total);
        prescriptionsView= (TextView) findViewById(ConsultResources.Id.tv_open_prescriptions);

    }

    /**
     * Takes a resource id and overloads View.setBackground(Drawable) by parameter type, so passing
     * an int selects this method.
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }


    /**
     * Setting either the key or the value is enough to reveal a row, so a row with only a key
     * still shows.
     */
    public void setOneLineKey(String key){
        oneLineLayout.setVisibility(VISIBLE);
        oneLineKeyView.setText(key);
    }

    public void setOneLineValue(String value){
        oneLineLayout.setVisibility(VISIBLE);
        oneLineValueView.setText(value);
    }

    public void setTwoLineKey(String key){
        twoLineLayout.setVisibility(VISIBLE);
        twoLineKeyView.setText(key);
    }

    public void setTwoLineValue(String value){
        twoLineLayout.setVisibility(VISIBLE);
        twoLineValueView.setText(value);
    }

    public void setThreeLineKey(String key){
        threeLineLayout.setVisibility(VISIBLE);
        threeLineKeyView.setText(key);
    }

    public void setThreeLineValue(String value){
        threeLineLayout.setVisibility(VISIBLE);
        threeLineValueView.setText(value);
    }

    /**
     * The secondary value sits in the third row, so setting it alone also reveals that row.
     */
    public void setThreeLineSecondaryValue(String secondaryValue){
        threeLineLayout.setVisibility(VISIBLE);
        threeLineSecondaryView.setText(secondaryValue);
    }
    /**
     * The text goes to the total view and the label and listener to the second view, so only that
     * second view reacts to taps.
     */
    public void setOptionValue(String text,String btn,OnClickListener onClickListener){
        optionLayout.setVisibility(VISIBLE);
        dragTotalView.setText(text);
        prescriptionsView.setText(btn);
        prescriptionsView.setOnClickListener(onClickListener);
    }

    /**
     * These return the live containers, so visibility or layout changes made by callers take
     * effect directly.
     */
    public LinearLayout getOneLineLayout(){
        return oneLineLayout;
    }
    public LinearLayout getTwoLineLayout(){
        return twoLineLayout;
    }
    public LinearLayout getThreeLineLayout(){
        return threeLineLayout;
    }
}
