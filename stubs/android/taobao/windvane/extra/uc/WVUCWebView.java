// Stand-in for WindVane's WVUCWebView (android.taobao.windvane.extra.uc): the UC web view as a
// jsbridge host; js objects by name, events to the page as scripts.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVUIModel;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends com.uc.webview.export.WebView implements IWVWebView, Handler.Callback {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private boolean loadFailed;
    /** The context the view was made with (the host page). */
    protected Context context;
    private WVUIModel wvUIModel;

    public WVUCWebView(Context context) {
        super(context);
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
        this.context = context;
        useContainerDefaults(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
        this.context = context;
        useContainerDefaults(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
        this.context = context;
        useContainerDefaults(context);
    }

    /**
     * As the container's web views come: scripts and page storage on, the container's name in the user agent (the
     * browser page puts the app's name before it), and the container's clients (links open in the view, bridge prompts
     * go to the plugins) until the page's host sets its own.
     */
    private void useContainerDefaults(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " WindVane/8.5.0");
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient(context));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void fireEvent(String eventName, String eventData) {
        evaluateJavascript("javascript:(function(){var e=document.createEvent('HTMLEvents');e.initEvent('"
                + eventName + "',false,true);e.param=" + (eventData == null ? "{}" : eventData) + ";document.dispatchEvent(e);})()");
    }

    @Override
    public void addJsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    @Override
    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** The error page layer shown over the web view. */
    public WVUIModel getWvUIModel() {
        if (wvUIModel == null) {
            wvUIModel = new WVUIModel(this);
        }
        return wvUIModel;
    }

    /**
     * Messages of the page's clients: 400 a page started, 402 a load failed (error page shows); 401, a page
     * finished, takes the error page away unless that load failed (the host's own 401 handling still finds it).
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 400) {
            loadFailed = false;
            return true;
        } else if (message.what == 401 && !loadFailed) {
            getWvUIModel().hideErrorPage();
        } else if (message.what == 402) {
            loadFailed = true;
            getWvUIModel().showErrorPage();
            return true;
        }
        return false;
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    /** Reloads the page shown. */
    public void refresh() {
        reload();
    }
}
