/*
 * Bridges the platform WebChromeClient callbacks to an IWebChromeClient proxy, passing the
 * IWebView wrapper instead of the raw WebView so the proxy works only with the app's own view
 * type. For console messages and JavaScript prompts the proxy is asked first, and the platform
 * default runs only when the proxy returns false. Progress, title and the three-argument console
 * callback go to the proxy alone. When the static $ipChange hook is set, every callback is handed
 * to it, and ipc$super lets that hook reach the two overridden super implementations.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p/>
 * 描述：WebChromeClient 管理
 */
public class SysWebChromeClient extends WebChromeClient {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Must not be null, because each callback calls it without a check.
     */
    private IWebChromeClient mProxy;
    /**
     * Handed to the proxy in place of the WebView that the platform passes in.
     */
    private IWebView mWebView;

    public SysWebChromeClient(IWebView view, IWebChromeClient proxy) {
        mWebView = view;
        mProxy = proxy;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage})).booleanValue();
        } else if (mProxy.onConsoleMessage(consoleMessage)) {
            return true;
        } else {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConsoleMessage.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, message, new Integer(lineNumber), sourceID});
        } else {
            mProxy.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onJsPrompt.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsPromptResult;)Z", new Object[]{this, view, url, message, defaultValue, result})).booleanValue();
        } else if (mProxy.onJsPrompt(mWebView, url, message, defaultValue, new SysJsPromptResult(result))) {
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onProgressChanged.(Landroid/webkit/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
        } else {
            mProxy.onProgressChanged(mWebView, newProgress);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedTitle.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, view, title});
        } else {
            mProxy.onReceivedTitle(mWebView, title);
        }
    }

    // 热修复运行时通过方法签名的哈希值调用父类实现
    public static Object ipc$super(SysWebChromeClient client, String name, Object... args) {
        try {
            Boolean result;
            // An unmatched name falls to default and throws InstantReloadException, naming the
            // string, its hash and this class. That throw is caught below and rethrown unchanged,
            // as is a ClassCastException from wrongly typed args.
            switch (name.hashCode()) {
                case -808898598:
                    result = new Boolean(client.super$onJsPrompt((WebView) args[0], (String) args[1], (String) args[2], (String) args[3], (JsPromptResult) args[4]));
                    break;
                case -634514222:
                    result = new Boolean(client.super$onConsoleMessage((ConsoleMessage) args[0]));
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/alipay/android/msp/ui/webview/sys/SysWebChromeClient"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The RuntimeException return type
     * only lets callers write throw rethrow$(...) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super on an instance, so these private bridges give ipc$super
     * access to the WebChromeClient implementations.
     */
    private boolean super$onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    private boolean super$onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }
}
