// Stand-in for the PHA container's app fragment: shows the app's page (argument "url") in a page
// view made by the container's view factory (a WindVane web view when none is set).
package com.taobao.pha.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taobao.pha.core.n;
import com.taobao.pha.core.ui.a.o;

public class AppFragment extends Fragment {
    private o pageView;

    public static AppFragment newInstance(String url) {
        AppFragment fragment = new AppFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public o getPageView() {
        return pageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (n.config() != null && n.config().viewFactory != null) {
            pageView = n.config().viewFactory.a(getContext(), "web");
        }
        if (pageView == null) {
            pageView = new com.taobao.pha.webview.c_2(getContext());
        }
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            pageView.loadUrl(url);
        }
        return pageView.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageView != null) {
            pageView.destroy();
            pageView = null;
        }
    }
}
