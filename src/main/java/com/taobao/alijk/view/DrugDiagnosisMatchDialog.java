/*
 * Confirmation dialog with a title, a message, send and modify buttons and a close icon. Callers
 * set texts and listeners before the dialog is shown. onCreate inflates the layout, applies any
 * non-empty texts and sends all three clicks to onClick. onClick runs the matching listener if one
 * is set and then dismisses the dialog in each of the three cases.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.view.iconfont.IconFont;

public class DrugDiagnosisMatchDialog extends Dialog implements View.OnClickListener {

    /**
     * These texts are only stored by the setters and applied once in onCreate, so setting one
     * after the dialog is created does not change the view.
     */
    private String titleText;
    private String contentText;
    private String sendText;
    private String modifyText;
    /**
     * Both listeners are optional; when one is null, its button only closes the dialog.
     */
    private View.OnClickListener sendListener;
    private View.OnClickListener modifyListener;

    private TextView titleView;
    private TextView contentView;
    private TextView sendView;
    private TextView modifyView;

    private IconFont closeIcon;
    private View.OnClickListener closeListener;


    public DrugDiagnosisMatchDialog(Context context) {
        super(context);

    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public void setModifyText(String modifyText) {
        this.modifyText = modifyText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.LayoutIds.selvodor_dr_consult_drug_diagnosis_match_dialog_layout);
        titleView = findViewById(ConsultResources.ViewIds.title);
        contentView = findViewById(ConsultResources.ViewIds.text);
        sendView = findViewById(ConsultResources.ViewIds.send);
        modifyView = findViewById(ConsultResources.ViewIds.modify);
        closeIcon = findViewById(ConsultResources.ViewIds.close);


        // A null or empty text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(sendText)) {
            sendView.setText(sendText);
        }

        if (!TextUtils.isEmpty(modifyText)) {
            modifyView.setText(modifyText);
        }

        // All three views share this dialog as their listener, and onClick tells them apart by
        // view id.
        sendView.setOnClickListener(this);
        modifyView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(ConsultResources.DrawableIds.transparent);


    }

    public void setSendListener(View.OnClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setModifyListener(View.OnClickListener modifyListener) {
        this.modifyListener = modifyListener;
    }


    /**
     * Returns null until onCreate has run, because the view is looked up there.
     */
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The caller's listener runs first, and dismiss follows whether or not a listener was set.
        if (v.getId() == ConsultResources.ViewIds.send) {
            if (null != sendListener) {
                sendListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == ConsultResources.ViewIds.modify) {
            if (null != modifyListener) {
                modifyListener.onClick(v);
            }

            dismiss();
        } else if (v.getId() == ConsultResources.ViewIds.close) {
            if (null != closeListener) {
                closeListener.onClick(v);
            }

            dismiss();
        }
    }
}
