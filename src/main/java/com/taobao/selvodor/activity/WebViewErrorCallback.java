/*
 * Page-load callback for NurseWebActivity that ignores page start and finish. On a load error it
 * logs the code, description and failing url, then shows the error layout in place of the fragment
 * container.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.webview.callback.PageLoadCallback;
import com.taobao.diandian.util.LogFacade;

class WebViewErrorCallback extends PageLoadCallback {

    final NurseWebActivity activity;

    WebViewErrorCallback(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageStarted(String s) {
    }

    @Override
    public void onPageFinished(String s) {
    }

    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        LogFacade.error(activity.logTag, "onReceivedError errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
        activity.errorLayout.setVisibility(View.VISIBLE);
        // A null description falls back to a fixed page-load-failed message.
        activity.errorSubtitleView.setText(description == null ? "页面加载失败" : description);
        activity.fragmentContainer.setVisibility(View.INVISIBLE);

    }
}
