/*
 * Bottom dialog fragment that shows a web page whose address arrives in the arguments bundle from
 * newInstance. onCreate measures the screen so the dialog can take 7/9 of its height, and
 * initViews loads the page. A showing flag makes repeated show calls do nothing until dismissal or
 * cancel. A fragment that is already added is revealed by a transaction instead of being added
 * again. The web view is paused and resumed with the fragment and torn down in onDestroy.
 */
package com.briretec.client.livebase.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briretec.client.livebase.R;
import com.uc.alijkwebview.taobao.webview.CommonUCWebViewClient;
import com.uc.alijkwebview.taobao.webview.CommonWVUCWebView;

public class LiveConsultHangLinksShowDialogFragment extends LiveBaseDialogFragment {

    private CommonWVUCWebView webView;
    private String webViewUrl;
    private boolean showing;
    private int screenHeight;

    private CommonUCWebViewClient webViewClient;
    public static LiveConsultHangLinksShowDialogFragment newInstance(String webViewUrl) {
        LiveConsultHangLinksShowDialogFragment fragment = new LiveConsultHangLinksShowDialogFragment();
        Bundle bundle = new Bundle();
        // A null address leaves the key out. readArguments then reads null, and no page is loaded.
        if (webViewUrl != null) {
            bundle.putString("webViewUrl", webViewUrl);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero makes getDialogHeight fall back to wrap-content when there is no activity.
        screenHeight = 0;
        if(getActivity() != null){
            // The client is created only when there is an activity. Without one it stays null when
            // initViews assigns it.
            webViewClient = new CommonUCWebViewClient(getActivity());
            Point screenSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
            screenHeight = screenSize.y;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_hang_links_show;
    }

    @Override
    public void initViews(View contentView) {
        // Needs an arguments bundle, which newInstance always sets.
        readArguments();
        webView = contentView.findViewById(R.id.iv_hang_links_webview);
        webView.setWebViewClient(webViewClient);
        if (webViewUrl != null) {
            webView.loadUrl(webViewUrl);
        }
    }

    /**
     * Does nothing until initViews has found the web view and an address was given.
     */
    public void reloadWebView() {
        if (webView != null && webViewUrl != null) {
            webView.refresh();
        }
    }

    private void readArguments() {
        webViewUrl = getArguments().getString("webViewUrl");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // showing is cleared only by onDialogDismissed or cancel, so a second show before either
        // is ignored.
        if (showing) {
            return;
        }
        showing = true;

        // An added fragment, or one already under this tag, is shown by a transaction.
        // commitAllowingStateLoss lets this run even after the host's state was saved.
        if (isAdded() || manager.findFragmentByTag(tag) != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void onDialogDismissed() {
        if (webView != null) {
            // Pauses the page while hidden, and onResume resumes it later.
            webView.onPause();
        }
        showing = false;
    }

    @Override
    public void cancel() {
        // Implements DialogInterface.cancel from DialogContent by clearing the flag only, so the
        // window is not closed here.
        showing = false;
    }

    @Override
    protected int getDialogHeight() {
        // For example, a 1920-pixel screen gives 1920 * 7 / 9 = 1493 pixels after integer
        // division.
        if(screenHeight != 0){
            return screenHeight*7/9;
        }
        return super.getDialogHeight();
    }

    @Override
    public void onResume() {
        // Resumes the web view before the fragment's own onResume, and onPause pauses it before
        // super in the same way.
        if (webView != null){
            webView.onResume();
        }
        super.onResume();
        Log.e("HangLinksFragment", "onResume ");
    }

    @Override
    public void onPause() {
        if (webView != null){
            webView.onPause();
        }
        super.onPause();
        Log.e("HangLinksFragment", "onPause ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView!= null) {
            // Clears the client, detaches the view from its parent, blanks the page, destroys the
            // view and nulls the field. Later reload, pause and resume calls then skip the web
            // view.
            webViewClient = null;
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

    }
}
