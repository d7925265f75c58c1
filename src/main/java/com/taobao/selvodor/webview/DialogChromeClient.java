/*
 * Shows the page's JavaScript alert() and confirm() calls as native TbDialog dialogs. Each handler
 * stores the JsResult in pendingResult, then builds a dialog whose button and cancel listeners
 * settle that stored result, so the script waits until the user acts. If the web view's root
 * context is not an Activity, no dialog can be shown and the result is settled at once.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.taobao.selvodor.common.ResourceIds;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.TbDialog;

public class DialogChromeClient extends WVWebChromeClient{
    /**
     * The listener classes read this field when a button or cancel fires, and each new alert or
     * confirm overwrites it.
     */
    JsResult pendingResult;

    public DialogChromeClient(Context context){
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result){
        pendingResult = result;
        if (webView.getRootView().getContext() instanceof Activity) {
            Activity activity = (Activity)webView.getRootView().getContext();
            TbDialog.Builder builder = new TbDialog.Builder(activity);
            builder.setTitleResId(ResourceIds.StringRes.ddt_prompt_title).setMessage(message)
            .setPositiveButtonResId(ResourceIds.StringRes.ddt_space_Ensure, new AlertConfirmListener(this))
            .setOnCancelListener(new AlertCancelListener(this)).show();
        } else {
            result.confirm();
            TaoLog2.error("Taobao", "chrome client error : dialog context not an activity!");
        }
        // Returning true tells the WebView that the dialog is handled here, so it shows none of
        // its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result){
        pendingResult = result;
        if (view.getRootView().getContext() instanceof Activity) {
            Activity activity = (Activity)view.getRootView().getContext();
            TbDialog.Builder builder = new TbDialog.Builder(activity);
            builder.setTitleResId(ResourceIds.StringRes.ddt_prompt_title).setMessage(message)
            .setPositiveButtonResId(ResourceIds.StringRes.ddt_space_Ensure, new ConfirmPositiveListener(this))
            .setCancelButtonResId(ResourceIds.StringRes.ddt_space_cancel, new ConfirmNegativeListener(this))
            .setOnCancelListener(new ConfirmCancelListener(this)).show();
        } else {
            // Without a dialog, the confirm resolves as cancel and confirm() returns false,
            // whereas the alert path confirms.
            result.cancel();
            TaoLog2.error("Taobao", "chrome client error : dialog context not an activity!");
        }
        return true;
    }
}
