/*
 * Pull-to-refresh handler: it reloads the fragment's WebView and closes the refresh indicator, but
 * only when a current URL exists.
 */
package com.uc.alijkwebview.taobao.webview;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
        final BrowserFragment fragment;

        RefreshListener(BrowserFragment browserFragment) {
            this.fragment = browserFragment;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // ensureWebView returns the already-built view here. With an empty URL nothing reloads
            // and finishRefresh is never called.
            if(!TextUtils.isEmpty(this.fragment.ensureWebView().getCurrentUrl())){
                this.fragment.ensureWebView().reload();
                this.fragment.refreshLayout.finishRefresh();
            }
        }
    }
