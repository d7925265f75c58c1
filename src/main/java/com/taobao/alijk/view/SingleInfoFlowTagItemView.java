/*
 * One tag chip inside a flow of tags. setData stores a FlowTagInfo and redraws the chip. The chip
 * is green with the checked background when the info is checked, and gray with the unchecked
 * background otherwise. The delete icon from the shared item layout is hidden, and a selection
 * listener can be stored for the click handler.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class SingleInfoFlowTagItemView extends RelativeLayout {

    /**
     * Set only through setData. It is read on every refresh, so refresh must not run before
     * setData.
     */
    FlowTagInfo data;
    OnTagSelectedListener listener;
    private TextView textView;

    public SingleInfoFlowTagItemView(Context context) {
        super(context);
        initView(context);
    }

    public SingleInfoFlowTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, ConsultResources.Layout2.selvodor_prescribe_patient_info_flow_tag_item, this);
        // Wraps the chip to its content so many chips can sit side by side in the flow layout.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = (TextView) findViewById(ConsultResources.Id.text);
        // The chip's click handling is set here, and the delete icon from the layout is hidden
        // right after.
        setOnClickListener(new InfoFlowTagClickListener(this));
        ((ImageView) findViewById(ConsultResources.Id.delete)).setVisibility(View.GONE);
    }

    /**
     * Redraws at once, so a later change to info.checked shows only after setData or refresh runs
     * again.
     */
    public void setData(FlowTagInfo info) {
        data = info;
        refresh();
    }

    private void refresh() {
        // Re-enables the chip on every redraw.
        setEnabled(true);
        // The checked flag selects both the text color and the background drawable, so the two
        // always change together.
        if (data.checked) {
            textView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00bda0));
            textView.setBackgroundDrawable(getResources().getDrawable(ConsultResources.DrawableRes2.selvodor_prescribe_patient_info_flow_tag_item_bg_checked));
        } else {
            textView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_666666));
            textView.setBackgroundDrawable(getResources().getDrawable(ConsultResources.DrawableRes2.selvodor_prescribe_patient_info_flow_tag_item_bg_unchecked));
        }
        textView.setText(data.label);
    }

    public void setOnSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder that the flow view reads and mutates directly through its package-visible
     * checked field.
     */
    static public class FlowTagInfo {
        String label;
        String value;

        boolean checked;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public interface OnTagSelectedListener {
        public void onTagSelected(FlowTagInfo info);
    }
}
