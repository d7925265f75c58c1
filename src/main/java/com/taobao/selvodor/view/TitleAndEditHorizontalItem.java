/*
 * Horizontal layout variant of the title-and-edit row. It gives the base class the layout resource
 * and the title and edit view ids that the base constructor inflates and looks up. It marks an
 * empty-field error by switching the edit's hint color to red, and clearError restores the gray
 * hint.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.EmptyMarker;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class TitleAndEditHorizontalItem extends TitleAndEditItem {
    private EmptyMarker dataCheckListener;

    public TitleAndEditHorizontalItem(Context context) {
        super(context);
    }

    public TitleAndEditHorizontalItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleAndEditHorizontalItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int getMainLayout() {
        return ConsultResources.Layout2.title_and_edit_horizontal_item;
    }

    @Override
    public int getTextViewLayout() {
        return ConsultResources.Id.title_and_edit_horizontal_title;
    }

    @Override
    public int getEditTextLayout() {
        return ConsultResources.Id.title_and_edit_horizontal_edit;
    }

    /**
     * Inflates the main layout with attachToRoot true, so the inflated views are added as children
     * of this item rather than returned for the caller to attach.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getMainLayout(), this , true);
    }

    @Override
    public void showError(String message) {
        // The message argument is not displayed. The error is marked only through the hint color,
        // which the user sees while the field is empty.
        editText.setHintTextColor(getResources().getColor(com.taobao.selvodor.dr.consult.ConsultResources.ColorRes2.selvodor_ui_color_red_ff4c44));
    }

    @Override
    public void clearError() {
        editText.setHintTextColor(getResources().getColor(com.taobao.selvodor.dr.consult.ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
    }

    public void setOnDataCheckListener(EmptyMarker listener) {
        this.dataCheckListener = listener;
    }
}
