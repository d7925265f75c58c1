/*
 * Hosts the community web page in a BrowserFragment. The constructor picks the preview or
 * production home and bind addresses, and the home address becomes initialUrl. Whenever the tab
 * becomes visible (onResume while not hidden, or onHiddenChanged to shown), isTopLevel records a
 * page view and runs a session check: a SessionService must exist and i.a must return true. If the
 * check passes it loads home, otherwise it starts a login. trustLoginPending allows one trustLogin
 * until checkLoginState re-arms it. EnterCommunityFragmentEvent sets communityEntered only once
 * that attempt is spent. bindPending allows a single autoLogin. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.taobao.ecoupon.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.ucc.UccService;
import com.briretec.client.track.UserTrack;
import com.briretec.client.base.PageLifecycleListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.event.EnterCommunityFragmentEvent;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.tao.remotebusiness.login.i;
import com.uc.alijkwebview.taobao.utils.MessageUrlInterceptor;
import com.uc.alijkwebview.taobao.webview.BrowserFragment;
import com.uc.alijkwebview.taobao.webview.CommonUCWebViewClient;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.intf.Mtop;

/**
 * 管理中心新社区tab。
 */

public class CommunityManageFragment extends BrowserFragment {

    private LinearLayout containerView;
    private WebView webView2;

    /**
     * Only autoLogin changes this flag, setting it to false, so at most one bind-free trust login
     * runs per fragment instance.
     */
    boolean bindPending = true;
    private boolean communityEntered = false;
    /**
     * A negative value makes isTopLevel reload the home page, and that reload resets it to 0.
     */
    int errorCount = 0;
    /**
     * This handler is passed to every CommonUCWebViewClient that createWebViewClient builds.
     */
    private MessageUrlInterceptor webViewCallback = new CommunityMessageHandler(this, null);

    final String homeUrl;
    final String bindUrl;
    private boolean trustLoginPending = true;

    public CommunityManageFragment() {
        super();
        // Only an environment of exactly PREVIEW picks the preview addresses. A null environment,
        // or any other value, uses production.
        boolean preview = GlobalConfig.environment != null && GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW;
        if (preview) {
            this.homeUrl = "https://alihealthnew.wapa.taobao.com/yidiegu_app_community_tab/home";
            this.bindUrl = "https://alihealthnew.wapa.taobao.com/yidiegu_app_community_tab/bindaccount";
        } else {
            this.homeUrl = "https://briretec.taobao.com/yidiegu_app_community_tab/home";
            this.bindUrl = "https://briretec.taobao.com/yidiegu_app_community_tab/bindaccount";
        }
        this.initialUrl = this.homeUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public CommonUCWebViewClient createWebViewClient() {
        return new CommonUCWebViewClient(getActivity(), webViewCallback);
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is inflated once and reused when the view is recreated. Android forbids
        // adding a view that already has a parent, so it is detached from its old parent first.
        if (containerView == null) {
            containerView = (LinearLayout) inflater.inflate(PortalResources.Layout2.ah_community_page, null);
        } else {
            ViewParent parent = containerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(containerView);
            }
        }

        // The base fragment's view is built with containerView as its parent and then appended to
        // it.
        containerView.addView(super.onCreateView(inflater, containerView, savedInstanceState));
        return containerView;
    }

    @Override
    protected PageLifecycleListener createPageTracker() {
        // No lifecycle tracker is created. Page tracking happens through the explicit UserTrack
        // calls in isTopLevel.
        return null;
    }

    /**
     * This hook does nothing. Pages load through webView2.loadUrl in isTopLevel and
     * showNotLoginView.
     */
    @Override
    protected void loadUrl(WebView view, String url) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Before the first onCreateView there is no container, so visibility changes are ignored.
        if (containerView == null) {
            return;
        }
        if (!hidden) {
            isTopLevel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            isTopLevel();
        }
    }

    // Tracks the page, then loads the community home when logged in or starts a trust login.
    private void isTopLevel() {
        // Leaving and then entering on each visible transition records a fresh page view, even
        // when the tab was already being tracked.
        UserTrack.leavePage(this);
        UserTrack.enterPage(this, "a2ox2.Page_Community.0.0", "community", null);
        webView2 = ensureWebView();

        // Without a web view the method returns before updateActionBar, so the title bar stays as
        // it was.
        if (webView2 == null) {
            return;
        }
        // showNotLoginView fetches the same named instance, and both pass it to i.a together with
        // null.
        Mtop mtopInstance = Mtop.instance("havana-instance-taobao", GlobalConfig.getApplication(), "", 0);

        SessionService sessionService = AliMemberSDK.getService(SessionService.class);
        boolean isSessionValid = sessionService != null && i.a(mtopInstance, null);
        if (isSessionValid) {
            String currentUrl = webView2.getUrl();
            // Reloads only when the page is empty, away from home (for example, the bind page) or
            // errorCount is negative, so switching tabs keeps the current page otherwise.
            if (TextUtils.isEmpty(currentUrl) || !currentUrl.startsWith(homeUrl)
                    || errorCount < 0) {
                errorCount = 0;
                webView2.loadUrl(homeUrl);
            }
        } else {
            // Example: on the first visible pass without a session, trustLoginPending is true, so
            // it becomes false and loginAndLoad runs. A later EnterCommunityFragmentEvent then
            // sets communityEntered, and the next pass, with bindPending still true, calls
            // autoLogin.
            if (trustLoginPending) {
                trustLoginPending = false;
                loginAndLoad(webView2, initialUrl);
            } else if (bindPending && communityEntered) {
                communityEntered = false;
                autoLogin(webView2);
            }
        }
        updateActionBar();
    }

    private void updateActionBar() {
        // The "1".equals comparison also handles a missing config value, which leaves the title
        // bar shown.
        boolean hideNavbar = "1".equals(OrangeConfigCenter.getInstance().getCommonConfig("hide_community_tab_navbar"));
        if (hideNavbar) {
            notifyActivityLogin();
        } else {
            String title = getResources().getString(PortalResources.Strings.community_management_topbar);
            getArgument(title);
        }
    }

    private void autoLogin(final WebView webView){
        // The flag is cleared before the service check, so a missing UccService still uses up the
        // single attempt.
        bindPending = false;
        Map<String, String> options = new HashMap();
        // needBind "0" goes in the trust-login options, and the callback receives the web view to
        // act on.
        options.put("needBind", "0");
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (uccService == null) {
            return;
        }
        AliMemberSDK.getService(UccService.class).trustLogin(getActivity(), "taobao", options, new CommunityTrustLoginCallback(this, webView));
    }

    private void loginAndLoad(final WebView webView, final String url) {
        // When UccService is missing, nothing happens, although the caller has already cleared
        // trustLoginPending.
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (uccService != null) {
            uccService.trustLogin(getActivity(),"taobao", new CommunityLoginCallback(this, webView));
        }
    }

    public void checkLoginState() {
        // Re-arms a single trust login for the next time the tab becomes visible.
        trustLoginPending = true;
    }

    /**
     * Unlike isTopLevel, this skips the SessionService check, the errorCount reload, page tracking
     * and the action-bar update.
     */
    public void showNotLoginView() {
        this.webView2 = ensureWebView();
        if (webView2 != null) {
            Mtop mtopInstance = Mtop.instance("havana-instance-taobao", GlobalConfig.getApplication(), "", 0);
            boolean isSessionValid = i.a(mtopInstance, null);
            if (isSessionValid) {
                String currentUrl = webView2.getUrl();
                if (TextUtils.isEmpty(currentUrl) || !currentUrl.startsWith(homeUrl)) {
                    webView2.loadUrl(homeUrl);
                }
            } else {
                if (trustLoginPending) {
                    trustLoginPending = false;
                    loginAndLoad(webView2, initialUrl);
                } else if (bindPending && communityEntered) {
                    communityEntered = false;
                    autoLogin(webView2);
                }
            }
        }
    }

    @Override
    public void notifyActivityLogin() {
        // Hides the view with the action-bar id. updateActionBar calls this when the config asks
        // for the navbar to be hidden.
        View titleBar = findViewSafely(PortalResources.Id.ah_community_actionbar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void getArgument(String arg) {
        // The action-bar view is cast to TextView, made visible and given the title. On API 23 and
        // later, the status-bar spacer's layout-params height is set to the system status-bar
        // height.
        TextView actionBarTitle = (TextView) findViewSafely(PortalResources.Id.ah_community_actionbar);
        if (null != actionBarTitle) {
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarTitle.setText(arg);
            if (Build.VERSION.SDK_INT >= 23) {
                View actionBarWrapper = findViewSafely(PortalResources.Id.ah_community_status_bar);
                ViewGroup.LayoutParams params = actionBarWrapper.getLayoutParams();
                params.height = SystemUtils.getStatusBarHeight(getContext());
            }
        }
    }

    public void onEventMainThread(EnterCommunityFragmentEvent event) {
        // communityEntered is set only after the one trust login has been spent, which is the
        // condition autoLogin needs.
        if (trustLoginPending) {
            communityEntered = false;
        } else {
            communityEntered = true;
        }
    }
}
