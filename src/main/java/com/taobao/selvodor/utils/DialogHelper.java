/*
 * Builds and shows the app's dialogs and toasts. The confirm/cancel helpers each funnel into
 * createAlertDialog, which fills in default button labels and blocks closing on outside taps; the
 * custom-view dialog builds its own. Toast requests from any thread are wrapped in a ToastMessage
 * and posted to a handler on the main looper. createWebAlertDialog lays out a custom window
 * instead. It holds a web view, an optional title, submit and cancel buttons, and an agreement
 * checkbox that enables submit only while checked.
 */
package com.taobao.selvodor.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.R;
import com.taobao.selvodor.dialog.DialogUtils;
import com.taobao.diandian.util.StringUtils2;

public class DialogHelper {

    static Toast toast;
    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * posts them.
     */
    private static final Handler mainHandler = new ToastHandler(Looper.getMainLooper());

    public static void showTwoButtonDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener,
                                           DialogInterface.OnClickListener listener2) {
        // Uses the default confirm and cancel labels; a null second listener leaves out the cancel
        // button.
        DialogHelper.createAlertDialog(context, title, msg, R.string.ddt_confirm, listener, R.string.ddt_cancel, listener2).show();
    }

    public static void showTwoButtonDialogRes(Context context, String title, String msg,int confirmBtn,int cancelBtn,
                                              DialogInterface.OnClickListener listener,
                                              DialogInterface.OnClickListener listener2) {
        // Like showTwoButtonDialog, but the caller chooses the string resource ids; an id of 0 or
        // below falls back to the default label.
        DialogHelper.createAlertDialog(context, title, msg, confirmBtn, listener, cancelBtn, listener2).show();
    }

    //自定义view弹框
    public static void showViewDialog(Context context, String title, View contentView, String confirmString,
                                      String cancelString, DialogInterface.OnClickListener confirmClickListener,
                                      boolean isCancelable) {
        AlertDialog.Builder builder = DialogUtils.createBuilder(context);
        builder.setTitle(title)
                .setView(contentView)
                .setPositiveButton(confirmString, confirmClickListener)
                .setCancelable(isCancelable);
        // The cancel button appears only with non-empty text and reports to the same listener as
        // confirm, which tells the two apart by its which argument.
        if (!TextUtils.isEmpty(cancelString)) {
            builder.setNegativeButton(cancelString, confirmClickListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public static void showDismissableDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, boolean showCancel) {
        DialogInterface.OnClickListener listener2 = null;
        // Passing 0 as the cancel id makes createAlertDialog use the default cancel label. A false
        // flag leaves the listener null, so there is no cancel button.
        if (showCancel) {
            listener2 = new DismissClickListener2();
        }
        DialogHelper.createAlertDialog(context, title, msg, R.string.ddt_confirm, listener, 0, listener2).show();
    }

    /**
     * Same as showDismissableDialog, except that the caller picks the confirm label and cancel
     * uses DismissClickListener.
     */
    public static void showDialogWithCancelFlag(Context context, String title, String msg, DialogInterface.OnClickListener listener, int confirmBtn, boolean hasCancel) {
        DialogInterface.OnClickListener negClickListener = null;
        if (hasCancel)
            negClickListener = new DismissClickListener();
        DialogHelper.createAlertDialog(context, title, msg, confirmBtn, listener, 0, negClickListener).show();
    }

    public static AlertDialog createAlertDialog(Context context, String title, CharSequence msg, int confirmBtn, DialogInterface.OnClickListener listener,
                                                int cancelBtn, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = DialogUtils.createBuilder(context);
        // The negative button exists only when a cancel listener is given; for example, cancelBtn
        // 0 with a listener shows the default cancel text.
        if (cancelListener != null) {
            builder.setNegativeButton(cancelBtn > 0 ? cancelBtn : R.string.ddt_cancel, cancelListener);
        }

        builder.setPositiveButton(confirmBtn > 0 ? confirmBtn : R.string.ddt_confirm, listener);
        if (!StringUtils2.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(msg);
        AlertDialog dialog = builder.create();
        // Outside taps do not close it, and the caller must call show().
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final static void showShortToast(Context ctx, String s) {
        postToast(s, Toast.LENGTH_LONG);
    }

    public final static void postToast(String tip, int duration) {
        // Wraps the text and duration and sends them with what code 1, so callers need not be on
        // the UI thread.
        mainHandler.obtainMessage(1, new ToastMessage(tip, duration)).sendToTarget();
    }

    static class ToastMessage {
        public ToastMessage(String text, int duration) {
            this.text = text;
            this.duration = duration;
        }

        String text;
        int duration;
    }

    public final static void showToastResource(final int resourceId) {
        Context ctx = GlobalConfig.getApplication().getApplicationContext();
        showToastOrNetworkError(ctx.getString(resourceId));
    }

    public final static void showToastOrNetworkError(String error) {
        Context ctx = GlobalConfig.getApplication().getApplicationContext();
        // Null, empty or whitespace-only text is replaced by a fixed network-failure message; for
        // example, "  " shows that message.
        showShortToast(ctx, (error != null && !StringUtils2.isEmpty(error.trim()))
                ? error
                : "网络连接失败，请稍候再试");
    }

    /**
     * Indeterminate and not yet shown; the caller shows and dismisses it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }


    /**
     * Returns the shown dialog, or null when the custom layout cannot be set.
     */
    public static AlertDialog createWebAlertDialog(final Context ctx, final String title,
                                                   final String url, final String submitText,
                                                   final DialogInterface.OnClickListener submitListener,
                                                   final String cancelText,
                                                   final DialogInterface.OnClickListener cancelListener,
                                                   final String acceptText, final String acceptUrl,
                                                   boolean cancelable, final boolean cancelableForNoTouch) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        // show() comes first so AlertDialog installs its own content before the custom layout
        // replaces it; content set before show() would be overwritten.
        alertDialog.show();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelableForNoTouch);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        try {
            window.setContentView(R.layout.selvodor_common_webview_alert_dialog);
        } catch (Exception e) {
            alertDialog.dismiss();
            return null;
        }

        TextView titleTv = (TextView) window.findViewById(R.id.selvodor_common_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        WVUCWebView webView = (WVUCWebView) window.findViewById(R.id.selvodor_common_webview);
        webView.loadUrl(url);

        Button submitButton = (Button) window.findViewById(R.id.selvodor_common_submit);
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        } else {
            submitButton.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new PositiveClickListener(submitListener, alertDialog));

        Button cancelButton = (Button) window.findViewById(R.id.selvodor_common_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(new NegativeClickListener(cancelListener, alertDialog));
        View divider = window.findViewById(R.id.selvodor_common_divider);
        // The divider and the gray bordered cancel style appear only when both buttons have text.
        if (!TextUtils.isEmpty(submitText) && !TextUtils.isEmpty(cancelText)) {
            cancelButton.setTextColor(ctx.getResources().getColor(R.color.selvodor_ui_color_gray_444444));
            cancelButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selvodor_btn_gray_bolder_zg));
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        LinearLayout acceptLayout = (LinearLayout) window.findViewById(R.id.selvodor_common_agreement_layout);
        CheckBox acceptRadioButton = (CheckBox) window.findViewById(R.id.selvodor_common_agreement_check);
        TextView acceptTextView = (TextView) window.findViewById(R.id.selvodor_common_agreement_text);
        acceptTextView.setText(acceptText);
        acceptTextView.setOnClickListener(new OpenLinkClickListener(ctx, acceptUrl));

        // The listener is attached before setChecked. The button state is also set directly,
        // because setChecked only notifies on an actual change.
        acceptRadioButton.setOnCheckedChangeListener(new ButtonEnableListener(submitButton));
        // With agreement text, submit starts disabled until the box is checked. Without it, the
        // layout is hidden and submit is enabled.
        if (!TextUtils.isEmpty(acceptText)) {
            acceptLayout.setVisibility(View.VISIBLE);
            acceptRadioButton.setChecked(false);
            submitButton.setEnabled(false);
        } else {
            acceptLayout.setVisibility(View.GONE);
            acceptRadioButton.setChecked(true);
            submitButton.setEnabled(true);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // The window height is 80% of the screen; for example, 2000 px tall gives 1600 px.
        params.height = (int) (metrics.heightPixels * 0.8);
        window.setAttributes(params);
        return alertDialog;
    }
}
