/*
 * Shows a confirmation dialog whose title, body, sign button, cancel text and link line come from
 * values stored in fields before it is shown. The sign button only confirms once the agreement
 * checkbox is ticked. onCreate inflates the layout and copies each non-empty stored value into its
 * view. onClick sends taps on the sign and cancel views to optional listeners, then dismisses.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources.DrawableRes2;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;
import com.taobao.selvodor.utils.DialogHelper;

public class DrugLimitDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView signUrlView;
    private TextView signView;
    private CheckBox agreementCheck;
    private String content;
    private String title;
    private String sign;
    private String cancelText;
    /**
     * Kept as a SpannableString so any link spans inside it reach the view; it is shown only when
     * non-empty.
     */
    private SpannableString signUrl;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public DrugLimitDialog(Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSignUrl(SpannableString signUrl) {
        this.signUrl = signUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layout2.selvodor_dr_consult_drug_limit_dialog_layout);
        this.titleView = (TextView) findViewById(Id.limit_drug_title);
        this.contentView = (TextView) findViewById(Id.limit_drug_content);
        this.signView = (TextView) findViewById(Id.limit_drug_sign);
        this.cancelView = (TextView) findViewById(Id.limit_drug_cancel);
        this.signUrlView = (TextView) findViewById(Id.limit_drug_sign_url);
        this.agreementCheck = (CheckBox) findViewById(Id.limit_drug_agreement_check);
        // Each value is copied only when non-empty, so a field left unset keeps the layout's own
        // text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(sign)) {
            signView.setText(sign);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(signUrl)) {
            // LinkMovementMethod makes clickable spans in signUrl respond to taps; without it the
            // links would render but not react.
            signUrlView.setMovementMethod(LinkMovementMethod.getInstance());
            signUrlView.setText(signUrl);
        }
        // Only the sign and cancel views use this dialog as click listener, and onClick tells them
        // apart by view id.
        this.signView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        this.getWindow().setBackgroundDrawableResource(DrawableRes2.transparent);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    /**
     * A sign tap with the box unchecked shows a toast and returns, leaving the dialog open. A
     * checked tap calls confirmListener, if any, and dismisses. A cancel tap calls cancelListener,
     * if any, and dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == Id.limit_drug_sign) {
            if (!agreementCheck.isChecked()) {
                DialogHelper.showToastOrNetworkError("请先勾选协议");
                return;
            }
            if (this.confirmListener != null) {
                this.confirmListener.onClick(v);
            }
            this.dismiss();
        } else if (v.getId() == Id.limit_drug_cancel) {
            if (this.cancelListener != null) {
                this.cancelListener.onClick(v);
            }
            this.dismiss();
        }
    }
}
