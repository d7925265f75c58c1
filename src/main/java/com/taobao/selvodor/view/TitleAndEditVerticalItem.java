/*
 * Vertical layout variant of the title-and-edit row. It supplies the layout resource and the title
 * and edit view ids that the base constructor inflates and looks up. It marks an empty-field error
 * by turning the edit's hint red, and clearError restores the gray hint.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.EmptyMarker;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class TitleAndEditVerticalItem extends TitleAndEditItem {
    private EmptyMarker dataCheckListener;

    public TitleAndEditVerticalItem(Context context) {
        super(context);
    }

    public TitleAndEditVerticalItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleAndEditVerticalItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMainLayout() {
        return ConsultResources.Layout2.title_and_edit_vertical_item;
    }

    @Override
    public int getTextViewLayout() {
        return ConsultResources.Id.title_and_edit_vertical_title;
    }

    @Override
    public int getEditTextLayout() {
        return ConsultResources.Id.title_and_edit_vertical_edit;
    }

    @Override
    public void showError(String message) {
        // Only the hint color changes, so the cue is visible only while the field is empty. The
        // message text is not displayed.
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
