/*
 * Shows a web page that may require login, covering it with a no-login page while the user is
 * signed out. The login flow starts automatically only on the first resume. Login progress
 * messages arrive through LoginMessageCallback, and both handled messages just end the
 * LoginHelper's processing state. The web view is taken from the browser fragment on the first
 * resume. After that it drives back navigation and receives the authentication back event. At the
 * start of its history, a back press asks before quitting.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.event.AuthenticationActivityBackEvent;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.login.LoginHelper;

public class EnterWebviewActivity extends BrowserActivity implements View.OnClickListener {

    public LoginHelper loginHelper;

    private WVUCWebView webView;
    private View noLoginView;

    private int resumeCount = 0;

    private class LoginMessageCallback implements Handler.Callback {

        /**
         * Consumes every message; only while login is processing do codes 0, 3 or 1 clear that
         * state, and any other code is ignored.
         */
        @Override
        public boolean handleMessage(Message message) {
            TaoLog2.error("DdtBaseActivity", "handleMessage " + message.toString());

            if (loginHelper.isLoginProcessing()) {
                switch (message.what) {
                    case 0:
                    case 3:
                        setTransparentStatusBar();
                        break;
                    case 1:
                        shareDailyRecommend();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareEnabled = true;

        // Created once per activity instance, with the callback above receiving its messages.
        if (loginHelper == null) {
            loginHelper = new LoginHelper(new LoginMessageCallback());
        }
    }

    public void setTransparentStatusBar() {
        loginHelper.setLoginProcessing(false);
    }

    public void shareDailyRecommend() {
        loginHelper.setLoginProcessing(false);
    }

    @Override
    protected void onResume() {
        // Counted before super.onResume so that refreshLoginView sees 1 on the first resume and
        // starts login then. On a return from the login screen the count is 2, so only the
        // no-login page shows and login is not launched again.
        resumeCount++;
        super.onResume();
        refreshLoginView();

        // Fetched once, on the first resume, with text zoom fixed at 100 percent so page text
        // ignores the system font size; until then webView is null, so onEventMainThread and
        // onBackPressed depend on a resume having happened.
        if (webView == null) {
            webView = getBrowserFragment().ensureWebView();

            ((WVUCWebView)webView).getSettings().setTextZoom(100);
        }
    }

    private void refreshLoginView() {
        // Pages that do not require login never show the no-login page or start login.
        if (!requiresLogin()) {
            return;
        }

        if (UserInfo.getInstance().isLogin()) {
            hideNoLoginView();
        } else {
            showNoLoginView();

            if (resumeCount <= 1 && allowLoginGuide()) {
                loginHelper.startLogin();
            }
        }
    }

    private void showNoLoginView() {
        if (noLoginView == null) {
            noLoginView = createNotLoginView();
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoLoginView() {
        if (noLoginView != null) {
            noLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createNotLoginView() {
        // Inflated against the top view for its layout params but not attached there; addToTopView
        // adds it afterwards.
        noLoginView = getLayoutInflater().inflate(R.layout.selvodor_nologin_error_page, (ViewGroup) getTopView(), false);
        noLoginView.findViewById(com.briretec.tflite.R.id.ddt_nologin_button).setOnClickListener(new EnterWebviewBackListener(this));
        addToTopView(noLoginView);
        return noLoginView;
    }

    private void addToTopView(View view) {
        if (getTopView() == null || view == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getTopView();
        // Only a FrameLayout or RelativeLayout takes the overlay, at full size so it covers the
        // page; for any other container the view is not added, and a warning is logged when
        // tracking is on.
        if (FrameLayout.class.isInstance(viewGroup)
                || RelativeLayout.class.isInstance(viewGroup)) {
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (GlobalConfig.enableTracking) {
                TaoLog2.warn("EnterWebviewActivity", "只允许添加到FrameLayout或RelativeLayout");
            }
        }
    }

    public void onEventMainThread(AuthenticationActivityBackEvent event) {
        // Tells the page that the authentication screen was left, through a web event with no
        // data.
        webView.fireEvent("AKUploadVerifierInfoPageBackNotification", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the web view has history, the base class handles back; otherwise a dialog asks
        // whether to quit.
        if (webView.canGoBack()) {
            super.onBackPressed();
        } else {
            DialogHelper.showTwoButtonDialogRes(this,
                    getString(R.string.enter_webview_quit_dialog_title),
                    getString(R.string.enter_webview_quit_dialog_content),
                    R.string.enter_webview_quit,
                    R.string.enter_webview_cancel,
                    new EnterWebviewExitDialogListener(this),
                    new EnterWebviewCancelDialogListener(this));
        }
    }
}
