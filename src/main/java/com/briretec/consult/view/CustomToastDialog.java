/*
 * A two-button dialog whose message, button labels and listeners are set through chained setters
 * before it is first shown. onCreate inflates the layout and applies only the values that were
 * set, leaving the layout's defaults for the rest. Button taps go through CancelClickListener and
 * ConfirmClickListener, which read the package-visible listener fields at tap time.
 */
package com.briretec.consult.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.briretec.client.res.R;

public class CustomToastDialog extends Dialog {
    // 内容
    private String message;
    // 取消
    private String cancelText;
    // 确认
    private String confirmText;
    // 内容字色
    private @ColorInt int messageColor;
    // 确认字色
    private @ColorInt int confirmColor;
    // 取消字色
    private @ColorInt int cancelColor;
    // 展示内容
    private TextView messageView;
    // 展示取消
    private TextView cancelView;
    // 展示确认
    private TextView confirmView;
    // 确认监听
    ConfirmListener confirmListener;
    // 取消监听
    CancelListener cancelListener;

    public CustomToastDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    /**
     * Values are pushed into the views only here, during onCreate. Text set after the dialog has
     * been created changes the field but not the view already on screen.
     */
    private void initViews() {
        this.setContentView(R.layout.ah_consult_custom_toast_dialog_layout);
        this.messageView = this.findViewById(R.id.ah_consult_custom_toast_dialog_message);
        this.cancelView = this.findViewById(R.id.ah_consult_custom_toast_dialog_cancle);
        this.confirmView = this.findViewById(R.id.ah_consult_custom_toast_dialog_confirm);
        // A color of 0 counts as unset, so the layout's own color stays; the same rule applies to
        // the cancel and confirm colors below.
        if (this.messageColor != 0) {
            this.messageView.setTextColor(this.messageColor);
        }
        // Null or empty text keeps the layout's default text; the same rule applies to both button
        // labels.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }
        if (this.cancelColor != 0) {
            this.cancelView.setTextColor(this.cancelColor);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
        }
        if (this.confirmColor != 0) {
            this.confirmView.setTextColor(this.confirmColor);
        }
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmView.setText(this.confirmText);
        }
        // Each click listener keeps a reference to this dialog rather than to a listener, so a
        // listener set or replaced later still receives taps.
        this.cancelView.setOnClickListener(new CancelClickListener(this));
        this.confirmView.setOnClickListener(new ConfirmClickListener(this));
    }

    public CustomToastDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomToastDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;

    }

    public CustomToastDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Because the listener is read at tap time, setting it after show still takes effect, unlike
     * the text setters.
     */
    public CustomToastDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CustomToastDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Called from ConfirmClickListener when the confirm view is tapped.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Called from CancelClickListener when the cancel view is tapped.
     */
    public interface CancelListener{
        void onCancel();
    }
}
