/*
 * Shows JavaScript alert and confirm prompts from a WebView as TbDialog dialogs over the hosting
 * Activity, and completes the JsResult when the user answers. Each handler stores its JsResult in
 * the shared result field. The dialog listeners complete that field rather than the parameter, so
 * they act on whichever result was stored last. When the WebView's root context is not an
 * Activity, no dialog is shown: alerts are confirmed and confirms are cancelled at once. Both
 * handlers return true, and when the static $ipChange is set each method returns the answer of
 * ipc$dispatch instead.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.TbDialog;

public class CommonWebChromeClient extends WVWebChromeClient {
    public static transient IpChange $ipChange;
    /**
     * Pending JsResult of the most recent prompt; each onJsAlert or onJsConfirm call overwrites
     * it.
     */
    private JsResult result;

    /**
     * The context argument is not kept; dialogs use the Activity found from the WebView's root
     * view.
     */
    public CommonWebChromeClient(Context context) {
    }

    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("onJsAlert.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsResult;)Z", new Object[]{this, view, url, message, result})).booleanValue();
        }
        boolean result2 = true;
        this.result = result;
        if (view.getRootView().getContext() instanceof Activity) {
            Activity currentActivity = (Activity) view.getRootView().getContext();
            // An alert has only a positive button. Pressing it and cancelling the dialog both
            // confirm the result, so page script waiting on alert() resumes either way.
            new TbDialog.Builder(currentActivity).setTitleResId(R.string.ddt_prompt_title).setMessage(message).setPositiveButtonResId(R.string.ddt_space_Ensure, new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        CommonWebChromeClient.this.result.confirm();
                    }
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                public void onCancel(DialogInterface dialog) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                        return;
                    }
                    TaoLog.Logd("Taobao", "Alert cancel");
                    CommonWebChromeClient.this.result.confirm();
                }
            }).show();
            return result2;
        }
        // Confirming without a dialog lets the page continue as if the alert had been
        // acknowledged.
        this.result.confirm();
        TaoLog.Loge("Taobao", "chrome client error : dialog context not an activity!");
        return result2;
    }

    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("onJsConfirm.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsResult;)Z", new Object[]{this, view, url, message, result})).booleanValue();
        }
        boolean result2 = true;
        this.result = result;
        if (view.getRootView().getContext() instanceof Activity) {
            Activity currentActivity = (Activity) view.getRootView().getContext();
            // The positive button confirms, while the cancel button and cancelling the dialog both
            // cancel. So confirm() in the page returns true only when the user presses the
            // positive button.
            new TbDialog.Builder(currentActivity).setTitleResId(R.string.ddt_prompt_title).setMessage(message).setPositiveButtonResId(R.string.ddt_space_Ensure, new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        CommonWebChromeClient.this.result.confirm();
                    }
                }
            }).setCancelButtonResId(R.string.ddt_space_cancel, new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        CommonWebChromeClient.this.result.cancel();
                    }
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                public void onCancel(DialogInterface dialog) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                        return;
                    }
                    TaoLog.Logd("Taobao", "Alert cancel");
                    CommonWebChromeClient.this.result.cancel();
                }
            }).show();
            return result2;
        }
        // Without an Activity the prompt is answered as cancelled, so confirm() returns false to
        // the page.
        this.result.cancel();
        TaoLog.Loge("Taobao", "chrome client error : dialog context not an activity!");
        return result2;
    }
}
