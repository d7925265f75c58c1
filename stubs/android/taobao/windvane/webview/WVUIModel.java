// Stand-in for WindVane's WVUIModel (android.taobao.windvane.webview): the error page a web view
// shows over itself, in its parent, when a load fails.
package android.taobao.windvane.webview;

import android.view.View;
import android.view.ViewGroup;

public class WVUIModel {
    private final View webView;
    private View errorView;
    private boolean errorShow;

    public WVUIModel(View webView) {
        this.webView = webView;
    }

    public void setErrorView(View view) {
        if (errorView != null && errorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        errorView = view;
        if (errorShow) {
            errorShow = false;
            showErrorPage();
        }
    }

    public boolean isErrorShow() {
        return errorShow;
    }

    public void showErrorPage() {
        errorShow = true;
        if (errorView == null || !(webView.getParent() instanceof ViewGroup)) {
            return;
        }
        if (errorView.getParent() == null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    public void hideErrorPage() {
        errorShow = false;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
