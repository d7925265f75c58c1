/*
 * One diagnosis tag chip inside PrescribePatientInfoFlowTagView, with three looks: deletable,
 * checked and unchecked. setData stores the tag and redraws, and it must come before the view is
 * shown, because refreshState reads data without a null check. Clicks on the chip and on its
 * delete icon go to FlowTagClickListener and FlowTagItemClickListener, which are built with this
 * view. The public data and listener fields are filled through setData and the two setters.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.FlowTagClickListener;
import com.taobao.alijk.view.FlowTagItemClickListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class PrescribePatientInfoFlowTagItemView extends RelativeLayout {

    private TextView nameText;
    private ImageView deleteIcon;
    public PrescribePatientInfoFlowTagView.TagItem data;
    public View.OnClickListener deleteListener;
    public CheckedChangeListener checkedListener;

    public PrescribePatientInfoFlowTagItemView(Context context) {
        super(context);
        init(context);
    }

    public PrescribePatientInfoFlowTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), ConsultResources.Layout2.selvodor_prescribe_patient_info_flow_tag_item, this);
        // Wrap-content params let the chip size itself to its text inside the flow layout.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameText = (TextView) findViewById(ConsultResources.Id.text);
        setOnClickListener(new FlowTagClickListener(this));
        deleteIcon = (ImageView) findViewById(ConsultResources.Id.delete);
        deleteIcon.setOnClickListener(new FlowTagItemClickListener(this));
    }

    public void setData(PrescribePatientInfoFlowTagView.TagItem data) {
        this.data = data;
        refreshState();
    }

    /**
     * The deletable state wins over checked. A deletable chip is disabled, so taps on the chip no
     * longer fire its click listener, and the delete icon shows. Any other chip is enabled and
     * shows green with the checked background or gray with the unchecked one, with the icon
     * hidden.
     */
    private void refreshState() {
        if (data.deletable) {
            nameText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00bda0));
            nameText.setBackgroundDrawable(getResources().getDrawable(ConsultResources.DrawableRes2.selvodor_prescribe_patient_info_flow_tag_item_bg_delete));
            setEnabled(false);
            deleteIcon.setVisibility(VISIBLE);
        } else {
            setEnabled(true);
            if (data.checked) {
                nameText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00bda0));
                nameText.setBackgroundDrawable(getResources().getDrawable(ConsultResources.DrawableRes2.selvodor_prescribe_patient_info_flow_tag_item_bg_checked));
                deleteIcon.setVisibility(GONE);
            } else {
                nameText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_666666));
                nameText.setBackgroundDrawable(getResources().getDrawable(ConsultResources.DrawableRes2.selvodor_prescribe_patient_info_flow_tag_item_bg_unchecked));
                deleteIcon.setVisibility(GONE);
            }
        }
        nameText.setText(data.name);
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        checkedListener = listener;
    }

    /**
     * Callback type held in checkedListener and set through setOnCheckedChangeListener.
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

}
