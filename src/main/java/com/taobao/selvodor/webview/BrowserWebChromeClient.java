/*
 * Customizes the page callbacks of a web view hosted by a Context, adding a JavaScript bridge,
 * title decoration, remembered geolocation consent and file picking. A prompt from page script
 * goes first to TMBridgeUtil and reaches the default handling only if the bridge does not take it.
 * Titles pass through a TMTitleDecorator before reaching a BrowserActivity or the superclass.
 * Every file chooser entry point ends in one of two openFileChooser overloads that lazily create a
 * single JKFileChooseUtil, and the host must forward its activity results through onActivityResult
 * so that helper can deliver the picked files. Every method first checks the static $ipChange hook
 * and, when one is set, hands its call to it instead of running its own body.
 */
package com.taobao.selvodor.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.JKFileChooseUtil;
import com.taobao.selvodor.utils.TMBridgeUtil;
import com.taobao.selvodor.utils.TMTitleDecorator;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class BrowserWebChromeClient extends WVUCWebChromeClient {

    /**
     * Hook shared by all instances. While it is null every method runs its own body; once set,
     * each method passes its signature string and arguments to it and returns what the hook
     * returns.
     */
    public static transient IpChange $ipChange;
private static final String TAG = "BrowserWebChromeClient";
    /**
     * One decorator per client, reused for every title the page reports.
     */
    private TMTitleDecorator tmTitleDecorator = new TMTitleDecorator();
    /**
     * Stays null until the first file chooser request, then is kept so that a later
     * onActivityResult reaches the same helper that launched the picker.
     */
    private JKFileChooseUtil mFileChooseUtil;

    public BrowserWebChromeClient(Context context) {
        super(context);
    }

    /**
     * The owning activity must call this with its own result, or the picker result never reaches
     * the callback held by mFileChooseUtil. Nothing happens if no chooser has been opened yet.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        if (mFileChooseUtil != null) {
            mFileChooseUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onJsPrompt.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/uc/webview/export/JsPromptResult;)Z", new Object[]{this, webView, url, message, defaultValue, jsPromptResult})).booleanValue();
        }
        // If the bridge treats the message as a native call, the prompt is cancelled so no dialog
        // appears, and true tells the web view the prompt was handled. Otherwise the default
        // prompt behaviour runs.
        if (TMBridgeUtil.invokeJsInterface(mContext, webView, message)) {
            jsPromptResult.cancel();
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    /**
     * 给浏览器标题用
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedTitle.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, title});
            return;
        }
        TaoLog.Logi(TAG, "onReceivedTitle:" + title);
        // Decoration happens before the branch below, so the superclass also receives the
        // decorated text.
        String decorateTitle = tmTitleDecorator.decorateTitle(title);
        TaoLog.Logi(TAG, "decorateTitle:" + title);
        // A non-empty decorated title goes to the hosting BrowserActivity. When the context is
        // some other kind, or decoration yields an empty string, the superclass handles it
        // instead; the instanceof test already excludes a null context.
        if (mContext != null && mContext instanceof BrowserActivity && !TextUtils.isEmpty(decorateTitle)) {
            ((BrowserActivity) mContext).setTitle(decorateTitle);
        } else {
            super.onReceivedTitle(view, decorateTitle);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 获取地理信息
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onGeolocationPermissionsShowPrompt.(Ljava/lang/String;Lcom/uc/webview/export/GeolocationPermissions$Callback;)V", new Object[]{this, origin, callback});
        } else if (mContext != null) {
            // Consent lives in the "selvodor_webview" preferences under "GeolocationPermission" (mode
            // 0 is private). Once true, every origin is granted without a dialog.
            final SharedPreferences sp = mContext.getSharedPreferences("selvodor_webview", 0);
            // With stored consent the superclass is still notified and the origin is granted at
            // once. Passing false as the third argument asks the engine not to retain the grant
            // itself, so the preference is what makes consent last.
            if (sp.getBoolean("GeolocationPermission", false)) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin, true, false);
                return;
            }
            AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
            dlg.setMessage("是否允许获取地理位置");
            // Not cancelable, so the back key or a tap outside cannot close the dialog without an
            // answer.
            dlg.setCancelable(false);
            dlg.setPositiveButton("是", new DialogInterface.OnClickListener() {

                public static transient IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                        return;
                    }
                    // Accepting grants this origin and stores consent, after which later requests
                    // from any origin skip the dialog.
                    callback.invoke(origin, true, false);
                    sp.edit().putBoolean("GeolocationPermission", true).apply();
                }
            });
            dlg.setNegativeButton("否", new DialogInterface.OnClickListener() {

                public static transient IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    } else {
                        // Declining is not stored, so the next request asks again.
                        callback.invoke(origin, false, false);
                    }
                }
            });
            dlg.create();
            dlg.show();
        }
    }

    /**
     * Single-file picker path. acceptType only goes to the log and does not filter the choice.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;Ljava/lang/String;)V", new Object[]{this, valueCallback, acceptType});
            return;
        }
        TaoLog.Logd("openFileChooser", "" + acceptType);
        if (mContext != null) {
            // Lazy creation shares one helper with the multi-file overload and with
            // onActivityResult; without a context nothing is launched.
            if (mFileChooseUtil == null) {
                mFileChooseUtil = new JKFileChooseUtil(mContext);
            }
            mFileChooseUtil.selectFile(valueCallback);
        }
    }

    /**
     * Multi-file variant, reached from onShowFileChooser. As in the single-file form, the accept
     * types only go to the log.
     */
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String[] acceptType){
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;[Ljava/lang/String;)V", new Object[]{this, valueCallback, acceptType});
            return;
        }
        TaoLog.Logd("openFileChooser", "" + acceptType);
        if (mContext != null) {
            if (mFileChooseUtil == null) {
                mFileChooseUtil = new JKFileChooseUtil(mContext);
            }
            mFileChooseUtil.selectFiles(valueCallback);
        }
    }

    /**
     * Single-argument form; it delegates with an empty accept type.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;)V", new Object[]{this, valueCallback});
        } else {
            openFileChooser(valueCallback, "");
        }
    }

    /**
     * The capture hint is dropped, and the call delegates to the two-argument single-file
     * overload.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, valueCallback, acceptType, capture});
        } else {
            openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    /**
     * UC_SDK定义，自定义文件选择器
     */
    public boolean onShowFileChooser(com.uc.webview.export.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        IpChange ipChange = BrowserWebChromeClient.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onShowFileChooser.(Lcom/uc/webview/export/WebView;Landroid/webkit/ValueCallback;Lcom/uc/webview/export/WebChromeClient$FileChooserParams;)Z", new Object[]{this, webView, filePathCallback, fileChooserParams})).booleanValue();
        }
        // The accept types from the engine's parameters are handed to the multi-file overload.
        openFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
        // True tells the engine that this client now owns filePathCallback and will answer it
        // through the file chooser helper.
        return true;
    }

    // Instant reload entry point: calls the superclass implementation selected by the method signature hash.
    public static Object ipc$super(BrowserWebChromeClient client, String method, Object... args) {
        try {
            // Dispatch uses the hash of the signature string. Each known case runs the matching
            // super$ helper: boolean results come back boxed, void ones as null, and an unknown
            // signature raises InstantReloadException naming it.
            switch (method.hashCode()) {
                case -2015964955:
                    client.super$onReceivedTitle((WebView) args[0], (String) args[1]);
                    return null;
                case -1540056808:
                    client.super$onProgressChanged((WebView) args[0], ((Number) args[1]).intValue());
                    return null;
                case 220271772:
                    return Boolean.valueOf(client.super$onJsPrompt((WebView) args[0], (String) args[1], (String) args[2], (String) args[3], (JsPromptResult) args[4]));
                case 1295923417:
                    client.super$onGeolocationPermissionsShowPrompt((String) args[0], (GeolocationPermissions.Callback) args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/selvodor/webview/BrowserWebChromeClient"));
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow$, so callers
            // see the original exception rather than a wrapper.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without being declared. The
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * These helpers let the static ipc$super reach the superclass implementations, because super
     * calls are only possible from instance code.
     */
    private void super$onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    private void super$onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    private boolean super$onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    private void super$onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
