/*
 * Central helpers for the app's user-facing messages. They cover alert dialogs from a stylized
 * builder, custom-view dialogs, toasts, progress and tip dialogs, and two popups that fill their
 * window with scrolling text or a web page. The alert overloads all go through createDialog, which
 * uses the default confirm and cancel labels when a resource id is zero or less. Every toast call
 * ends in showToast(String, int), which reuses one static Toast built on the application context
 * from GlobalConfig, so no live Activity is needed. The scroll and web popups show an AlertDialog
 * first, then replace its window content with their own layouts and connect the buttons to caller
 * listeners or to dismiss.
 */
package com.taobao.selvodor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.uihelper.HoloAlertBuilderFactory;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.mobile.dipei.util.StringUtils;

/**
 * toast提示框统一管理，所有弹出提示统一放到这里，方面统一样式的修改
 */
public class MessageUtils {
    /**
     * Single toast shared by all showToast calls. It is created lazily and rebuilt when it has no
     * view or rejects setText, so repeated messages reuse one instance.
     */
    private static Toast theToast = null;

    /**
     * 系统自带的Dialog
     *
     * @param ctx
     * @param title
     * @param message
     * @param accept
     * @param cancel
     */
    public static void showDialog(Context ctx, String title, String message,
                                  DialogInterface.OnClickListener accept,
                                  DialogInterface.OnClickListener cancel) {
        // Both buttons use the default confirm and cancel labels. The dialog is built and shown in
        // one step, so the caller gets no handle to dismiss it later.
        createDialog(ctx, title, message, R.string.ddt_confirm, accept, R.string.ddt_cancel, cancel)
                .show();
    }

    /**
     * 系统自带的Dialog
     *
     * @param ctx
     * @param title
     * @param message
     * @param acceptBtnTxtResId
     * @param cancelBtnTxtResId
     * @param accept
     * @param cancel
     */
    public static void showDialog(Context ctx, String title, String message, int acceptBtnTxtResId,
                                  int cancelBtnTxtResId, DialogInterface.OnClickListener accept,
                                  DialogInterface.OnClickListener cancel) {
        // Label ids of zero or less fall back to the default labels inside createDialog. The
        // cancel button appears only when cancel is non-null.
        createDialog(ctx, title, message, acceptBtnTxtResId, accept, cancelBtnTxtResId, cancel).show();
    }

    /**
     * 自定义dialog
     *
     * @param ctx
     * @param title
     * @param layoutId
     * @param accept
     * @param cancel
     * @param listener
     * @param cancelable
     */
    public static void showCustomeDialog(final Context ctx, String title, int layoutId, String accept,
                                   String cancel, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Inflates with a null parent, so the root of layoutId is not attached to a container. The
        // view is then handed to showCustomDialog.
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View custom = inflater.inflate(layoutId, null);
        showCustomDialog(ctx, title, custom, accept, cancel, listener, cancelable);
    }

    public static void showCustomDialog(final Context ctx, String title, View custom, String accept,
                                        String cancel, DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = HoloAlertBuilderFactory.createStylizedBuilder(ctx);
        // The same listener handles both buttons, so it must tell them apart by its which argument
        // (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setTitle(title).setView(custom).setPositiveButton(accept, listener)
                .setCancelable(cancelable);
        // A null or empty cancel text leaves the dialog with only the positive button.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, listener);
        }
        builder.create().show();
    }

    /**
     * 显示带有取消按钮的dialog
     *
     * @param context        context
     * @param strTitle       dialog标题
     * @param strText        dialog内容
     * @param listener       监听器
     * @param alsoCancelable 是否有取消按钮
     */
    public static void showDialog(final Context context, String strTitle, String strText,
                                  DialogInterface.OnClickListener listener, boolean alsoCancelable) {

        // Stays null when alsoCancelable is false, and a null listener makes createDialog leave
        // out the negative button entirely.
        DialogInterface.OnClickListener cancelListener = null;
        if (alsoCancelable) {
            cancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // Passing 0 as the cancel label makes createDialog use R.string.ddt_cancel, because ids of
        // zero or less select the default.
        createDialog(context, strTitle, strText, R.string.ddt_confirm, listener, 0, cancelListener)
                .show();
    }

    public static void showDialog(final Context context, String strTitle, String strText,
                                  DialogInterface.OnClickListener listener, int buttonTextId, boolean alsoCancelable) {

        DialogInterface.OnClickListener cancelListener = null;
        if (alsoCancelable) {
            cancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // Same as the overload above, but the confirm label is chosen by the caller. A
        // buttonTextId of 0 still yields R.string.ddt_confirm.
        createDialog(context, strTitle, strText, buttonTextId, listener, 0, cancelListener).show();
    }

    /**
     * 创建一个dialog 提示框
     *
     * @param context
     * @param title
     * @param msg
     * @param acceptBtnTxt
     * @param listener
     * @return
     */
    public static AlertDialog createDialog(Context context, String title, CharSequence msg,
                                           int acceptBtnTxt, DialogInterface.OnClickListener listener,
                                           int cancelBtnTxtResId, DialogInterface.OnClickListener cancelListener) {

        AlertDialog d;
        AlertDialog.Builder dialog = HoloAlertBuilderFactory.createStylizedBuilder(context);
        // The negative button exists only when a cancel listener is given, and a label id without
        // a listener is ignored. Example: cancelBtnTxtResId 0 with a listener gives
        // R.string.ddt_cancel, while 7 with a null listener gives no button.
        if (cancelListener != null) {
            dialog.setNegativeButton(cancelBtnTxtResId <= 0 ? R.string.ddt_cancel : cancelBtnTxtResId,
                    cancelListener);
        }
        dialog.setPositiveButton(acceptBtnTxt <= 0 ? R.string.ddt_confirm : acceptBtnTxt, listener);
        // A null or empty title leaves the dialog without a title. The message is set either way.
        if (!StringUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(msg);
        d = dialog.create();
        d.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失

        return d;
    }

    /**
     * 从资源中显示提示信息
     *
     * @param resourceID
     */
    public static final void showToast(int resourceID, int showTime) {
        // Resolves the text through the application context, so no Activity is needed, then shows
        // it with the given duration.
        String tips = GlobalConfig.getApplication().getApplicationContext()
                .getString(resourceID);
        showToast(tips, showTime);
    }
 
    /**
     * 显示提示信息，可用于子activity中
     *
     * @param tips
     */
    public static final void showToast(Context context, String tips) {
        // Always passes LENGTH_LONG and goes through the shared application-context toast.
        showToast(tips, Toast.LENGTH_LONG);
    }

    /**
     * 显示提示信息
     *
     * @param tips
     */
    public static final void showToast(String tips, int showTime) {
        // 判断当前是否存在
        if (theToast == null || theToast.getView() == null) {
            // A new toast starts with empty text and the requested duration. An existing toast
            // keeps the duration it was made with, so showTime takes effect only when a new
            // instance is built here or in the catch below.
            theToast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(),
                    "", showTime);
        }
        // If setText fails on the shared toast, a new toast replaces it and the text is applied to
        // the new one.
        try {
            theToast.setText(tips);
        } catch (Exception e) {
            theToast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(),
                    "", showTime);
            theToast.setText(tips);
        }
        // Each call shows the same shared instance with the latest text.
        theToast.show();
    }

    /**
     * 从资源中显示提示信息
     *
     * @param resourceID
     */
    public static final void showToast(int resourceID) {

        // Resource text goes through showToast(String), so an empty resource string also gets the
        // fallback message.
        String tips = GlobalConfig.getApplication().getApplicationContext()
                .getString(resourceID);
        showToast(tips);
    }

    /**
     * 在application中显示内容
     *
     * @param tips
     */
    public static final void showToast(String tips) {
        // Null or whitespace-only text is replaced by a fixed Chinese network-failure message, so
        // this overload never shows an empty toast.
        if (tips == null || StringUtils.isEmpty(tips.trim())) {
            tips = "网络连接失败，请稍候再试";
        }
        // Goes to the Context overload, which shows the text with LENGTH_LONG.
        showToast(GlobalConfig.getApplication().getApplicationContext(), tips);
    }

    /**
     * 获取系统自带的 progress dialog
     *
     * @param mContext
     * @param stringId
     * @return
     */
    public static ProgressDialog getProgressDialog(Context mContext, int stringId) {
        // Indeterminate and cancelable with the back key. It is returned unshown, so the caller
        // must show and dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(stringId));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    /**
     * 获取系统自带的 progress dialog
     *
     * @param mContext
     * @param msg
     * @return
     */
    public static ProgressDialog getProgressDialog(Context mContext, String msg) {
        // Unlike the resource-id overload, cancelability is left at the ProgressDialog default.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

    /**
     * Themed progress dialog built from a layout, with the message placed in its
     * progress_dialog_message TextView. setCancelable(false) stops the back key from closing it,
     * so the caller must dismiss it; it is returned unshown.
     */
    public static Dialog onCreateDialog(Context mContext, String mMessage) {
        Dialog progressDialog = new Dialog(mContext, R.style.tc_dialogTheme);
        progressDialog.setContentView(R.layout.ddt_app_progress_dialog);
        TextView textView = (TextView)(progressDialog.findViewById(R.id.progress_dialog_message));
        textView.setText(mMessage);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Themed dialog that shows an icon-font glyph set from alertStarFanResId above a message. It
     * is returned unshown with default cancelability.
     */
    public static Dialog createAlertDialog(Context mContext, int alertStarFanResId, String mMessage) {
        Dialog progressDialog = new Dialog(mContext, R.style.tc_dialogTheme);
        progressDialog.setContentView(R.layout.ddt_alert_dialog);
        IconFont imgFan = (IconFont)(progressDialog.findViewById(R.id.attention_alert_star));
        TextView txtFan = (TextView)(progressDialog.findViewById(R.id.attention_alert_text));
        imgFan.setText(alertStarFanResId);
        txtFan.setText(mMessage);
        return progressDialog;
    }

    public static Dialog createTipDialog(Context mContext, String title, String tip, String mMessage) {
        // Translucent-themed tip dialog, returned unshown, with a title, an optional tip line and
        // a message.
        final Dialog tipDialog = new Dialog(mContext, R.style.fd_translucent);
        tipDialog.setContentView(R.layout.selvodor_tip_dialog);
        //点击蒙层关闭弹窗
        View layout = tipDialog.findViewById(R.id.attention_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TextView mTvTitle = (TextView) tipDialog.findViewById(R.id.attention_tip_title);
        TextView mTvTip = (TextView) tipDialog.findViewById(R.id.attention_tip_tip);
        TextView txtFan = (TextView) tipDialog.findViewById(R.id.attention_tip_content);
        mTvTitle.setText(title);
        // GONE rather than INVISIBLE, so an empty tip takes up no space.
        if (TextUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(tip);
        }
        txtFan.setText(mMessage);
        return tipDialog;
    }

    /**
     * 通用带有标题，副标题，内容的滚动提示弹窗
     */
    public static AlertDialog showScrollDialog(Context ctx, String title, String subTitle, String content, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener){
        // Both cancel flags default to true, so the back key and a touch outside both close the
        // dialog.
        return showScrollDialog(ctx,title,subTitle,content,positiveText,positiveListener,negativeText,negativeListener,true,true);
    }

    /**
     * Returns a dialog that is already showing. Caller listeners receive which = 1 for the
     * positive button and 0 for the negative one, not the DialogInterface.BUTTON_* constants, and
     * must dismiss the dialog themselves.
     */
    public static AlertDialog showScrollDialog(final Context ctx, String title, String subTitle, String content, String positiveText, final DialogInterface.OnClickListener positiveListener, String negativeText, final DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean canceledOnTouchOutside){
        final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown. Setting the window content afterwards replaces that layout with the
        // custom one.
        myDialog.show();
        myDialog.setCancelable(cancelable);
        myDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);//点击空白处Dialog是否消失
        Window window = myDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);//设置透明背景
        window.setContentView(R.layout.selvodor_common_scroll_alert_dialog);
        TextView titleTv = (TextView) window.findViewById(R.id.selvodor_common_title);
        titleTv.setText(title);
        TextView subtitleTv = (TextView) window.findViewById(R.id.selvodor_common_subtitle);
        if(!TextUtils.isEmpty(subTitle)){
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(subTitle);
        }else{
            subtitleTv.setVisibility(View.GONE);
        }
        TextView contentTv = (TextView) window.findViewById(R.id.selvodor_common_content);
        contentTv.setText(content);
        Button positiveBtn = (Button) window.findViewById(R.id.selvodor_common_submit);
        // An empty positiveText keeps the label defined in the layout, and the button stays
        // visible.
        if(!TextUtils.isEmpty(positiveText)){
            positiveBtn.setText(positiveText);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener takes over completely, including dismissal. Without one, the
                // click just closes the dialog.
                if(positiveListener != null){
                    positiveListener.onClick(myDialog,1);
                }else{
                    myDialog.dismiss();
                }
            }
        });
        Button negativeBtn = (Button) window.findViewById(R.id.selvodor_common_cancel);
        if(!TextUtils.isEmpty(negativeText)){
            negativeBtn.setText(negativeText);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(negativeListener != null){
                    negativeListener.onClick(myDialog,0);
                }else{
                    myDialog.dismiss();
                }
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        // Sets the window height to 80% of the screen height whatever the content length. For
        // example, 2000 px gives (int)(2000 * 0.8) = 1600 px.
        lp.height = (int) (d.heightPixels * 0.8);
        window.setAttributes(lp);
        return myDialog;
    }

    /**
     * 通用带有标题，网页内容的提示弹窗
     */
    public static AlertDialog showWebViewDialog(Context ctx, String title, String url, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener){
        // Passes null agreement text and URL, which hides the agreement row and leaves the
        // positive button enabled. It also makes the dialog cancelable both ways.
        return showWebViewDialog(ctx,title,url,positiveText,positiveListener,negativeText,negativeListener,null, null, true ,true);
    }

    /**
     * Like showScrollDialog, but the body is a WVUCWebView loading url and buttons with empty text
     * are hidden. An optional agreement checkbox gates the positive button, and the method returns
     * null if the layout cannot be set.
     */
    public static AlertDialog showWebViewDialog(final Context ctx, String title, String url, String positiveText, final DialogInterface.OnClickListener positiveListener, String negativeText, final DialogInterface.OnClickListener negativeListener, String agreementText, final String agreementUrl, boolean cancelable, boolean canceledOnTouchOutside){
        final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
        myDialog.show();
        myDialog.setCancelable(cancelable);
        myDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);//点击空白处Dialog是否消失
        Window window = myDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);//设置透明背景
        // If setting the web view layout throws, the dialog already on screen is dismissed and
        // null is returned, so callers must check for null.
        try {
            window.setContentView(R.layout.selvodor_common_webview_alert_dialog);
        } catch (Exception e) {
            myDialog.dismiss();
            return null;
        }
        TextView titleTv = (TextView) window.findViewById(R.id.selvodor_common_title);
        if(!TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }else{
            titleTv.setVisibility(View.GONE);
        }
        WVUCWebView webView = (WVUCWebView)window.findViewById(R.id.selvodor_common_webview);
        webView.loadUrl(url);
        final Button positiveBtn = (Button) window.findViewById(R.id.selvodor_common_submit);
        if(!TextUtils.isEmpty(positiveText)){
            positiveBtn.setText(positiveText);
        }else{
            // Hidden when its text is empty, unlike the scroll dialog, which keeps the layout's
            // label.
            positiveBtn.setVisibility(View.GONE);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveListener != null){
                    positiveListener.onClick(myDialog,1);
                }else{
                    myDialog.dismiss();
                }
            }
        });
        Button negativeBtn = (Button) window.findViewById(R.id.selvodor_common_cancel);
        if(!TextUtils.isEmpty(negativeText)){
            negativeBtn.setText(negativeText);
        }else{
            negativeBtn.setVisibility(View.GONE);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(negativeListener != null){
                    negativeListener.onClick(myDialog,0);
                }else{
                    myDialog.dismiss();
                }
            }
        });
        View divider = window.findViewById(R.id.selvodor_common_divider);
        // When both buttons are visible, the negative one gets gray text and a bordered background
        // and the divider between them is shown. With one button or none, the divider is hidden.
        if(!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)){
            negativeBtn.setTextColor(ctx.getResources().getColor(R.color.selvodor_ui_color_gray_444444));
            negativeBtn.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selvodor_btn_gray_bolder_zg));
            divider.setVisibility(View.VISIBLE);
        }else{
            divider.setVisibility(View.GONE);
        }
        //用户服务协议勾选，未勾选时确认按钮不可用
        final LinearLayout agreementLayout = (LinearLayout) window.findViewById(R.id.selvodor_common_agreement_layout);
        final CheckBox agreementCheckBox = (CheckBox) window.findViewById(R.id.selvodor_common_agreement_check);
        TextView agreementTv = (TextView) window.findViewById(R.id.selvodor_common_agreement_text);
        agreementTv.setText(agreementText);
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openSelvodor(ctx,agreementUrl,false);
            }
        });
        // From here on, the positive button's enabled state follows the checkbox.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                positiveBtn.setEnabled(isChecked);
            }
        });
        // The explicit setEnabled calls are needed because setChecked fires the listener only when
        // the state changes. For example, setting an already unchecked box to false fires nothing.
        // With agreement text, the user must tick the box before confirming; without it, the row
        // is hidden and the button is enabled.
        if(!TextUtils.isEmpty(agreementText)){
            agreementLayout.setVisibility(View.VISIBLE);
            agreementCheckBox.setChecked(false);
            positiveBtn.setEnabled(false);
        }else{
            agreementLayout.setVisibility(View.GONE);
            agreementCheckBox.setChecked(true);
            positiveBtn.setEnabled(true);
        }

        // Same 80%-of-screen-height rule as the scroll dialog.
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        lp.height = (int) (d.heightPixels * 0.8);
        window.setAttributes(lp);
        // Returned already showing.
        return myDialog;
    }
}
