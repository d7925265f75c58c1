/*
 * Adapts the WindVane UC chrome client for the browser screen. JavaScript prompts that
 * AppCallHandler recognises are consumed as native calls. Page titles pass through TitleFilter
 * before they reach BrowserActivity or the base class. File chooser requests from the web view go
 * to a lazily created FileChooserHandler, and the hosting activity must forward its activity
 * results to handleActivityResult so the picked files reach the page's callback.
 */
package com.uc.alijkwebview.taobao.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.util.TaoLog;
import android.webkit.ValueCallback;

import com.briretec.ahpermission.security.PermissionSecurityChecker;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.taobao.utils.AppCallHandler;
import com.uc.alijkwebview.taobao.utils.FileChooserHandler;
import com.uc.alijkwebview.taobao.utils.TitleFilter;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class BrowserWebChromeClient extends WVUCWebChromeClient {
    private TitleFilter titleDecorator = new TitleFilter();
    /**
     * Created on the first file chooser request and reused afterwards, so results go back to the
     * same handler that started the picker.
     */
    private FileChooserHandler fileChooser;

    public BrowserWebChromeClient(Context context) {
        super(context);
    }

    /**
     * Does nothing until a chooser has been opened, because fileChooser stays null until then.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A recognised app call is cancelled, so the page's prompt() returns without a dialog; any
        // other message gets the default prompt handling.
        if(AppCallHandler.handleAppCall(mContext,view,message)){
            result.cancel();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        LogFacade.warn("BrowserWebChromeClient", "onReceivedTitle:" + title);
        String decoratedTitle = titleDecorator.filterTitle(title);
        LogFacade.warn("BrowserWebChromeClient", "decorateTitle:" + decoratedTitle);
        // Inside BrowserActivity with a non-null raw title, the activity shows the filtered title
        // itself and the base class is skipped; otherwise the base class receives the filtered
        // title.
        if (mContext != null && mContext instanceof BrowserActivity && title != null) {
            ((BrowserActivity) mContext).updateTitle(decoratedTitle);
            return;
        }
        super.onReceivedTitle(view, decoratedTitle);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants geolocation to the origin only when the Activity already holds fine location
        // permission; the false third argument keeps the WebView from remembering the answer, so
        // each prompt checks again.
        if (mContext != null && mContext instanceof Activity) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            boolean hasPermission = PermissionSecurityChecker.getInstance().checkActivity((Activity) mContext, permissions);

            callback.invoke(origin, hasPermission, false);
        }

    }

    public void startFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        TaoLog.d("openFileChooser", "" + acceptType);
        if (null != mContext) {
            if (fileChooser == null) {
                fileChooser = new FileChooserHandler(mContext);
            }
            fileChooser.openFileChooser(uploadMsg, acceptType);
        }
    }

    public void startFileChooserWithArray(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes) {
        TaoLog.d("openFileChooser", "" + acceptTypes);
        if (null != mContext) {
            if (fileChooser == null) {
                fileChooser = new FileChooserHandler(mContext);
            }
            fileChooser.showFileChooser(uploadMsg, acceptTypes);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The single-file variant has no accept type, so an empty string is passed on.
        startFileChooser(uploadMsg, "");
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client owns filePathCallback and will
        // complete it.
        startFileChooserWithArray(filePathCallback, fileChooserParams.getAcceptTypes());
        return true;
    }

}
