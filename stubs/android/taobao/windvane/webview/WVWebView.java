// Stand-in for WindVane's WVWebView (android.taobao.windvane.webview): the system WebView as a
// jsbridge host; js objects by name, events to the page as scripts.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class WVWebView extends android.webkit.WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private WVUIModel wvUIModel;
    /** The context the view was made with (the host page). */
    protected Context context;

    public WVWebView(Context context) {
        super(context);
        this.context = context;
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        android.taobao.windvane.standardmodal.WVStandardEventCenter.addPage(this);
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
        if (object instanceof android.taobao.windvane.jsbridge.WVApiPlugin) {
            ((android.taobao.windvane.jsbridge.WVApiPlugin) object).initialize(context, this);
        }
        jsObjects.put(name, object);
    }

    @Override
    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    /** Goes back in history; false when there is nowhere to go. */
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
}
