// Stand-in for WindVane's WVUCWebView (android.taobao.windvane.extra.uc): the UC web view as a
// jsbridge host; js objects by name, events to the page as scripts.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends com.uc.webview.export.WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();

    public WVUCWebView(Context context) {
        super(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
}
