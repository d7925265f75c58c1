/*
 * WindVane plugin that opens a URL in a web view inside a dialog and closes it on request. The
 * dialog, its layout and its web view are built lazily on the first show. That web view receives a
 * second instance of this plugin as its "TBWVDialog" object, holding a listener back to this one,
 * so a page inside the dialog can send dismissSelf to notify the outer page and close the dialog.
 * onDestroy tears down the web view and any dialog that is showing.
 */
package com.briretec.lights.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.view.R;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.lights.notice.ValueCallback2;

public class LightsDialogPlugin extends WVApiPlugin {
    /**
     * Created once by ensureDialog and reused across shows.
     */
    protected Dialog dialog;

    protected WVUCWebView webView;

    /**
     * The nested plugin exposed to the dialog's web view; getJsObject creates it once.
     */
    protected LightsDialogPlugin jsObject;

    /**
     * Present only when the plugin is built with the three-argument constructor; without it,
     * dismissSelf does nothing.
     */
    protected ValueCallback2 listener;

    protected View contentView;

    public LightsDialogPlugin(Context context, IWVWebView webView) {
        initialize(context, webView);
    }

    public LightsDialogPlugin(Context context, IWVWebView webView, ValueCallback2 listener) {
        this.listener = listener;
        initialize(context, webView);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Returns false, leaving the call unhandled, for unknown actions or for a show request
        // without a "url".
        if ("show".equals(action)) {
            JSONObject obj = JSON.parseObject(params);
            String url = obj.getString("url");

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            show(url);

            return true;
        } else if ("dismiss".equals(action)) {
            dismiss();

            return true;
        } else if ("dismissSelf".equals(action)) {
            // The raw params string is passed on unchanged as the result.
            notifyListener(params);

            return true;
        }
        return false;
    }


    private void ensureDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext, R.style.NormalDialog).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(dialog -> LightsDialogPlugin.this.onDialogCancel(dialog));
            dialog.setOnDismissListener(dialog -> LightsDialogPlugin.this.onDialogDismiss(dialog));
        }

        // The layout is inflated before the web view lookup because the web view lives inside it.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.tb_wv_dialog, null);
        }
        if (webView == null) {
            webView = contentView.findViewById(R.id.tbwv_web_page);
            // The field is assigned just above, so the nested plugin receives the dialog's web
            // view rather than this plugin's host.
            webView.addJsObject("TBWVDialog", getJsObject());
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {

    }

    private void onDialogCancel(DialogInterface dialog) {

    }

    private void show(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ensureDialog();

        webView.loadUrl(url);
        webView.setWebViewClient(new WVUCWebViewClient(mContext));
        dialog.show();
        dialog.setContentView(contentView);
        // Width is 85% of the screen's short side and height is 60% of the screen height; for
        // example, 1080 by 2340 gives 918 by 1404.
        WindowManager.LayoutParams parms = dialog.getWindow().getAttributes();
        parms.width = (int)(ScreenUtils.getScreenShortSide() * 0.85);
        parms.height = (int)(ScreenUtils.getScreenHeight() * 0.6);
        dialog.getWindow().setAttributes(parms);
    }

    public void dismiss() {
        // Calling this with no dialog, or with one already hidden, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public LightsDialogPlugin getJsObject() {
        if (jsObject == null) {
            jsObject = new LightsDialogPlugin(mContext, webView, new DialogDismissListener(this));
        }

        return jsObject;
    }

    // Gives package classes access to the inherited protected web view.
    IWVWebView getHostWebView() {
        return mWebView;
    }

    public void notifyListener(String result) {
        if (listener != null) {
            listener.accept(result);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is hidden, emptied and detached before destroy, and then the field is
        // cleared.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();

            if (webView.getParent() != null) {
                ViewGroup parent = ((ViewGroup) (webView.getParent()));
                parent.removeView(webView);
            }

            webView.destroy();

            webView = null;
        }

        // The dialog reference is dropped only if the dialog was showing; a hidden dialog is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroy();
    }
}
