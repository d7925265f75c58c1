/*
 * A dialog with a title, a message and two buttons, send and modify. Callers set texts and
 * listeners before it is shown. onCreate inflates the layout and applies only the non-empty texts,
 * so the layout's defaults stay otherwise. Each button calls its listener if one is set and then
 * dismisses the dialog.
 */
package com.briretec.consult.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.R;

/**
 * 带发送和修改按钮的确认Dialog
 */
public class ConfirmAcceptDialog extends Dialog implements View.OnClickListener {

    /**
     * These setters only store values, which onCreate copies into the views, so they take effect
     * only when called before onCreate runs.
     */
    private String titleText;
    private String contentText;
    private String sendText;
    private String modifyText;

    private TextView titleView;
    private TextView textView;
    private TextView sendView;
    private TextView modifyView;

    /**
     * cancelListener is set by setOnModifyListener and confirmListener by setOnSendListener.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public ConfirmAcceptDialog(Context context) {
        super(context);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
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
        setContentView(R.layout.selvodor_dr_consult_confirm_accept_order_dialog);

        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        sendView = (TextView) findViewById(R.id.send);
        modifyView = (TextView) findViewById(R.id.modify);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            textView.setText(contentText);
        }

        if (!TextUtils.isEmpty(sendText)) {
            sendView.setText(sendText);
        }

        if (!TextUtils.isEmpty(modifyText)) {
            modifyView.setText(modifyText);
        }

        sendView.setOnClickListener(this);
        modifyView.setOnClickListener(this);

        // Replaces the default dialog window background with a transparent drawable.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }

    public void setOnSendListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnModifyListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * The listener runs before dismiss on either button; clicks from any other view id are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.modify) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }
}
