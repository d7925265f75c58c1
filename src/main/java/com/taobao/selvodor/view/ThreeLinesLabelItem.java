/*
 * An abstract RelativeLayout that inflates a layout chosen by its subclass into itself and then
 * looks up a ThreeLinesLabelLayout inside it. Every row setter and getter, and the option row, is
 * passed straight on to that inner layout. The item itself holds no text or state. A subclass only
 * has to supply the layout id through getItemLayoutId.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.consult.ConsultResources;

public
abstract class ThreeLinesLabelItem extends RelativeLayout {

    private Context context;

    private ThreeLinesLabelLayout labelLayout;

    public ThreeLinesLabelItem(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public ThreeLinesLabelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public ThreeLinesLabelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    /**
     * getItemLayoutId runs from the constructor, before subclass fields are set, so it must return
     * a constant. The inflated layout must hold a ThreeLinesLabelLayout with id
     * selvodor_dr_consult_lines_list_item. Otherwise labelLayout stays null and every setter below
     * throws.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(getItemLayoutId(),this,true);
        labelLayout= (ThreeLinesLabelLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_lines_list_item);
    }
    /**
     * Called once per instance, from initViews during construction, and the returned layout is
     * inflated with this item as its root.
     */
    protected abstract int getItemLayoutId();

    public void setOneLineKey(String key){
        labelLayout.setOneLineKey(key);
    }

    public void setOneLineValue(String value){
        labelLayout.setOneLineValue(value);
    }

    public void setTwoLineKey(String key){
        labelLayout.setTwoLineKey(key);
    }

    public void setTwoLineValue(String value){
        labelLayout.setTwoLineValue(value);
    }

    public void setThreeLineKey(String key){
        labelLayout.setThreeLineKey(key);
    }

    public void setThreeLineValue(String value){
        labelLayout.setThreeLineValue(value);
    }

    public LinearLayout getOneLineLayout(){
        return labelLayout.getOneLineLayout();
    }
    public LinearLayout getTwoLineLayout(){
        return labelLayout.getTwoLineLayout();
    }
    public LinearLayout getThreeLineLayout(){
        return labelLayout.getThreeLineLayout();
    }

    public void setThreeLineSecondaryValue(String secondaryValue){
        labelLayout.setThreeLineSecondaryValue(secondaryValue);
    }

    /**
     * Exposes the inner layout for calls that are not forwarded here, such as setBackground.
     */
    public ThreeLinesLabelLayout getThreeLinesLabelLayout(){
        return labelLayout;
    }

    /**
     * Shows the inner option row and sets its text, button label and click listener in one call.
     */
    public void setOptionValue(String text,String btn,View.OnClickListener onClickListener){
        labelLayout.setOptionValue(text, btn, onClickListener);
    }
}
