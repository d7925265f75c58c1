// Stand-in for WindVane's IWVWebView (android.taobao.windvane.webview): what a jsbridge plugin
// sees of the web view that called it.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {

    void loadUrl(String url);

    String getUrl();

    Context getContext();

    View getView();

    void evaluateJavascript(String script);

    void fireEvent(String eventName, String eventData);

    void addJsObject(String name, Object object);

    Object getJsObject(String name);
}
