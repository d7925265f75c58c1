// Stand-in for WindVane's WVCallBackContext (android.taobao.windvane.jsbridge): how a plugin answers
// one call from the page. The answer goes to the page as a script (on the main thread) and to the
// listener the caller set (the bridge or a test).
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {

    public interface ResultListener {
        void onResult(boolean success, String json);
    }

    private final IWVWebView webview;
    private final String token;
    private ResultListener resultListener;

    public WVCallBackContext(IWVWebView webview) {
        this(webview, null);
    }

    public WVCallBackContext(IWVWebView webview, String token) {
        this.webview = webview;
        this.token = token;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public String getToken() {
        return token;
    }

    public void success() {
        success(WVResult.RET_SUCCESS);
    }

    public void success(WVResult result) {
        if (result != null && result != WVResult.RET_SUCCESS) {
            result.setSuccess();
        }
        success(result == null ? new WVResult(WVResult.SUCCESS).toJsonString() : result.toJsonString());
    }

    public void success(String json) {
        reply(true, json);
    }

    public void error() {
        error(WVResult.RET_FAIL);
    }

    public void error(WVResult result) {
        error(result == null ? new WVResult(WVResult.FAIL).toJsonString() : result.toJsonString());
    }

    public void error(String json) {
        reply(false, json);
    }

    public void fireEvent(String eventName) {
        fireEvent(eventName, "{}");
    }

    public void fireEvent(String eventName, String eventData) {
        if (webview != null) {
            webview.fireEvent(eventName, eventData);
        }
    }

    /** A JSON answer goes in as it is; a plain-text one (plugins answer "params error") as a quoted string. */
    private static String asScriptValue(String json) {
        String trimmed = json == null ? "" : json.trim();
        return trimmed.startsWith("{") || trimmed.startsWith("[") ? json : org.json.JSONObject.quote(String.valueOf(json));
    }

    /** The page hears the answer on the main thread, also when a plugin answers from a worker thread. */
    private void reply(boolean success, String json) {
        if (webview != null) {
            final String script = "javascript:window.WindVane&&window.WindVane."
                    + (success ? "onSuccess" : "onFailure") + "(" + (token == null ? "null" : "'" + token + "'") + "," + asScriptValue(json) + ");";
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webview.evaluateJavascript(script);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> webview.evaluateJavascript(script));
            }
        }
        if (resultListener != null) {
            resultListener.onResult(success, json);
        }
    }
}
