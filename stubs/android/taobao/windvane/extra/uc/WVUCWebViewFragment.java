// Stand-in for WindVane's WVUCWebViewFragment (android.taobao.windvane.extra.uc): a fragment that
// shows one WVUCWebView and loads the "url" argument.
package android.taobao.windvane.extra.uc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WVUCWebViewFragment extends Fragment {
    private WVUCWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WVUCWebView(inflater.getContext());
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public WVUCWebView getWebView() {
        return webView;
    }
}
