/*
 * A two-state toggle made of an image and a text label, inflated from a layout, whose look is
 * chosen by a status string. Status "1" shows the open image and label; "2" shows the close image
 * and a warning label. initView sets "2", so a new view starts in that state. Clicks on the image
 * go to the caller's listener. The view never changes its own state, so the caller must call
 * setStatus to flip it.
 */
package com.taobao.alijk.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ConslutMessageDetailSwitchView extends RelativeLayout {
    private View rootView;

    private JKUrlImageView switchImage;

    private TextView statusTextView;

    private String status;

    public ConslutMessageDetailSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public ConslutMessageDetailSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConslutMessageDetailSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_visit_switch, this);
        statusTextView = (TextView) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_message_detail_switch_textview);
        switchImage = (JKUrlImageView) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_message_detail_switch_image);
        // Runs after the child views are looked up, because setStatus writes to them.
        setStatus("2");
    }

    public void setOnSwitchClickListener(OnClickListener listener) {
        switchImage.setOnClickListener(listener);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only "1" and "2" are handled; any other string leaves the image, text and stored status
     * unchanged, and a null argument throws NullPointerException from equals.
     */
    public void setStatus(String sts) {
        if (sts.equals("1")) {
            switchImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_switch_open);
            statusTextView.setText(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_followup_open));
            status = sts;
        } else if (sts.equals("2")) {
            switchImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_switch_close);
            statusTextView.setText(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_followup_close_warn));
            status = sts;
        }
    }
}
