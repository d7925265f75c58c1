/*
 * Hosts a UC-engine WindVane WebView inside a fragment. onCreate reads the start URL and flags
 * from the arguments; onCreateView inflates the layout once, builds the WebView through
 * ensureWebView, and loads the URL or the fallback HTML. Clients come from the shared
 * WebViewClientFactory when one is registered; otherwise the defaults CommonUCWebViewClient and
 * BrowserWebChromeClient are used. Back presses go through handleBackPressed, which may pause a
 * running Task and ask before leaving. checkPendingTask starts at most one Task named by the URL,
 * and onDestroy unmounts that Task and tears down the WebView.
 */
package com.uc.alijkwebview.taobao.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.base.task.Task;
import com.briretec.client.base.task.TaskRegistry;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.webview.callback.WebViewCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.R;
import com.uc.alijkwebview.taobao.adblock.AdBlockManager;
import com.uc.alijkwebview.taobao.adblock.AdBlockRules;
import com.uc.alijkwebview.taobao.utils.PdfOpener;
import com.uc.alijkwebview.taobao.utils.UserAgentUtils;
import com.uc.alijkwebview.taobao.webview.bridge.PermissionBridgePlugin;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import java.util.Map;

public class BrowserFragment extends AHBaseFragment {
    protected CommonWVUCWebView webView = null;
    protected WVUCWebViewClient webViewClient = null;
    protected WVUCWebChromeClient chromeClient = null;
    /**
     * Also read by InjectJsProvider to pick ad-block CSS, so those rules follow the start URL
     * rather than the current page.
     */
    protected String initialUrl = null;
    /**
     * Passed to loadData as page content with mimeType and encoding, not navigated to as a URL; it
     * is used only when initialUrl is empty.
     */
    protected String fallbackUrl = null;

    protected String mimeType = "text/html";
    protected String encoding = "utf-8";
    protected View rootView;
    /**
     * Forwarded to the WebView client through setOpenInNewContainer when the client is built.
     */
    protected boolean openInNewWindow = false;
    protected WebViewClientFactory clientFactory;
    private WebViewCallback pageListener;
    /**
     * Appended to every user agent built by showNotLoginView.
     */
    private static String userAgentSuffix = "(DemoApp(demoapp))";
    protected SmartRefreshLayout refreshLayout;
    /**
     * Created by checkPendingTask; the back-press dialog and its two listeners act on it.
     */
    protected Task pendingTask;
    /**
     * Set on the first checkPendingTask call so that no later call can start another task.
     */
    protected boolean taskStarted;
    /**
     * When this is null, checkLoginState installs no JS provider, so no ad-block script is
     * injected.
     */
    protected AdBlockRules adBlocker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBlocker = AdBlockManager.getRules();
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialUrl = bundle.getString("BROWSER_INIT_URL");
            openInNewWindow = bundle.getBoolean("OPEN_IN_NEW", false);
            // Checked on the BROWSER_INIT_URL value only, before the fallback to "url".
            // isBackToPop=true makes handleBackPressed skip the web history.
            if ("true".equalsIgnoreCase(UriUtil.getQueryParam(initialUrl, "isBackToPop"))) {
                backToPop = true;
            }
            if (TextUtils.isEmpty(initialUrl)) {
                initialUrl = bundle.getString("url");
            }
        }
        // May be null; ensureWebView then falls back to the default clients.
        clientFactory = WebViewClientFactoryHolder.getInstance().getFactory();
    }

    @Override
    public void onDestroy() {
        if (clientFactory != null) {
            clientFactory = null;
        }
        // Unmounts the task before the WebView goes away, so the task is not left attached to a
        // destroyed page.
        if (pendingTask != null) {
            pendingTask.unMount();
        }
        // The view is emptied, detached from its parent and destroyed, then nulled so that later
        // lifecycle calls such as onPause skip it.
        if (webView != null) {
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        // An exception from the base onDestroy is logged rather than propagated.
        try{
            super.onDestroy();
        } catch (Exception ex) {
            TaoLog.e("BrowserFragment", ex.getMessage());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    /**
     * The listener is kept in a field because the client may not exist yet; onCreateView calls
     * this again after ensureWebView so an earlier listener still reaches the client.
     */
    public void setPageListener(WebViewCallback pageListener) {
        if (webViewClient != null && webViewClient instanceof CommonUCWebViewClient) {
            ((CommonUCWebViewClient) webViewClient).setErrorListener(pageListener);
        }
        this.pageListener = pageListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built only once. When the fragment's view is recreated, the cached view
        // is detached from its old parent and reused, so the WebView and its page survive.
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.browser_fragment_layout, container, false);
            // ensureWebView must run first, because setPageListener and checkLoginState both need
            // the client and the WebView it creates.
            ensureWebView();
            setPageListener(pageListener);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
            // Pull-to-refresh stays off unless the start URL carries enablePullToRefresh=1.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            checkLoginState();
            if (clientFactory != null && getActivity() != null) {
            }
            if (!TextUtils.isEmpty(initialUrl) && webView != null) {
                // A ttid parameter is appended only for URLs that PdfOpener.shouldAppendTtid
                // accepts.
                if(PdfOpener.shouldAppendTtid(initialUrl)){
                    initialUrl = UriUtil.appendTtid(initialUrl);
                }

                if ("1".equalsIgnoreCase(UriUtil.getQueryParam(initialUrl, "enablePullToRefresh"))) {
                    refreshLayout.setEnableRefresh(true);
                    // The base createRefreshHeader returns null, which keeps the layout's default
                    // header; subclasses can supply their own.
                    RefreshHeader header = createRefreshHeader();
                    if (header != null) {
                        refreshLayout.setRefreshHeader(header);
                    }
                }
                loadUrl(webView, initialUrl);
                AHMonitor.log(new AHMLog("WEB", "BrowserFragment", "loadUrl")
                        .setInfo(initialUrl));
            } else if (fallbackUrl != null) {
                if (null != webView) {
                    // Renders fallbackUrl as HTML content, not as an address.
                    webView.loadData(fallbackUrl, mimeType, encoding);
                } else {
                    LogFacade.error("BrowserFragment", "mUrl is null");
                }

            } else {
                LogFacade.error("BrowserFragment", "mUrl is null");
            }
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    public void setWebViewClient(WVUCWebViewClient wvucWebViewClient) {
        // A null client is ignored so the current one stays. If the WebView does not exist yet,
        // the client is stored and applied later in ensureWebView.
        if (wvucWebViewClient != null) {
            webViewClient = wvucWebViewClient;
            if (webView != null) {
                webView.setWebViewClient(webViewClient);
            }
        }
    }

    /**
     * 设置WindVane的WebChromeClient
     */
    public void setWebChromeClient(WVUCWebChromeClient wvucWebChromeClient) {
        if (wvucWebChromeClient != null) {
            chromeClient = wvucWebChromeClient;
            if (webView != null) {
                webView.setWebChromeClient(chromeClient);
            }
        }
    }

    /**
     * 配置WebView的webSettings
     */
    public void configureWebSettings() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // Overview mode together with a wide viewport makes pages lay out at their declared
            // viewport width and fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLowPriWpkBid("YOUR_WPK_BID");
        }
    }

    /**
     * Returns the cached view when one exists. Otherwise it needs rootView already inflated and an
     * attached activity, and returns null if either is missing or setup fails.
     */
    public WVUCWebView ensureWebView() {
        if (webView == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return null;
            }
            try {
                webView = rootView.findViewById(R.id.common_uc_webview);
                TaoLog.setLogSwitcher(true);
                if (clientFactory != null) {
                    // A factory-made client replaces any client set earlier through
                    // setWebViewClient; without a factory, that earlier client is used, and
                    // without either a default CommonUCWebViewClient is created.
                    webViewClient = clientFactory.create(activity);
                    if (webViewClient != null && webViewClient instanceof CommonUCWebViewClient) {
                        ((CommonUCWebViewClient) webViewClient).setOpenInNewContainer(openInNewWindow);
                    }

                }
                if (webViewClient != null) {
                    setWebViewClient(webViewClient);
                } else {
                    CommonUCWebViewClient client = createWebViewClient();
                    client.setOpenInNewContainer(openInNewWindow);
                    setWebViewClient(client);
                }
                if (chromeClient != null) {
                    setWebChromeClient(chromeClient);
                } else {
                    setWebChromeClient(new BrowserWebChromeClient(activity));
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(lp);
                // Builds the user agent before the first page load so that the first request
                // already carries it.
                showNotLoginView();
                configureWebSettings();
            } catch (Exception ex) {
                // On any setup failure the user sees a toast, the host is finished only when it is
                // a BrowserActivity, and webView is nulled so that callers see the failure.
                Activity tempAct = getActivity();
                boolean tempFinish = false;
                if (tempAct instanceof BrowserActivity) {
                    tempFinish = true;
                }
                if (tempFinish) {
                    MessageUtils.showToast("网络不稳定，请稍后再试");
                    tempAct.finish();
                } else {
                    MessageUtils.showToast("网络不稳定，请稍后再试");
                }
                webView = null;
                return null;
            }
        }
        return webView;
    }

    public CommonUCWebViewClient createWebViewClient() {
        return new CommonUCWebViewClient(getActivity());
    }

    /**
     * Installs the ad-block JS provider. It returns early when there is no WebView, no UC
     * extension or no ad-block rules.
     */
    private void checkLoginState() {
        if (webView == null) {
            return;
        }
        UCExtension uceExt = webView.getUCExtension();
        if (null == uceExt) {
            return;
        }
        if (adBlocker == null) {
            return;
        }

        uceExt.setInjectJSProvider(new InjectJsProvider(this), 1);

    }

    /**
     * Rewrites the user agent. If "AliApp" is absent and "WindVane" is present,
     * "AliApp(tag/version) " is inserted just before it; e.g. tag AP and version 1.0 turn "…
     * WindVane/8" into "… AliApp(AP/1.0) WindVane/8". Then " (DemoApp(demoapp)) T-UA=…
     * ANDROID/<ttid>" is appended.
     */
    private void showNotLoginView() {
        WebSettings webSettings = webView.getSettings();
        String tag = GlobalConfig.getInstance().getAppTag();
        String appVersion = GlobalConfig.getInstance().getAppVersion();
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(appVersion)) {
            String ua = webSettings.getUserAgentString();
            if (ua.indexOf("AliApp") == -1) {
                int pos = -1;
                pos = ua.indexOf("WindVane");
                if (pos != -1) {
                    webSettings.setUserAgentString(ua.substring(0, pos) + "AliApp(" + tag + "/" + appVersion + ") " + ua.substring(pos));
                }
            }
        }
        // Only the AliApp insertion is guarded against repeats; this suffix is appended each time
        // the method runs.
        String uaPrefix = webSettings.getUserAgentString() + " " + userAgentSuffix;
        String tUA = " T-UA=" + UserAgentUtils.getTUa(getActivity());

        String newUA = uaPrefix + tUA + " " + "ANDROID/" + GlobalConfig.getInstance().getTtid();
        Log.i("BrowserFragment", "newUA：" + newUA);
        webSettings.setUserAgentString(newUA);
    }

    public String getCurrentUrl() {
        return null != webView ? webView.getCurrentUrl() : null;
    }

    public CommonWVUCWebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to both the WebView and, when it is a BrowserWebChromeClient, the chrome
        // client.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
        if (chromeClient != null && chromeClient instanceof BrowserWebChromeClient) {
            ((BrowserWebChromeClient) chromeClient).handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean backToPop = false;

    /**
     * Returns true when the back press was consumed here. The checks run in order: the
     * running-task dialog, the page's bridge object, then web history.
     */
    public boolean handleBackPressed() {
        if(webView == null){
            return false;
        }
        // Only an unfinished task with a description prompts. The task is paused, then resumed by
        // ResumeTaskListener or the activity is finished by BackConfirmListener.
        if(pendingTask != null && !pendingTask.isFinish() && !TextUtils.isEmpty(pendingTask.getTaskDesc())){
            pendingTask.pause();
            MessageUtils.showDialog(getActivity(), "您确定要退出任务吗？", pendingTask.getTaskDesc(),
                    new BackConfirmListener(this), new ResumeTaskListener(this));
            return true;
        }
            // The page's "SelvodorReg" bridge object is given the first chance to consume back.
            Object obj = webView.getJsObject("SelvodorReg");
            if (null != obj) {
                // The cast assumes that any object registered under this name is a
                // PermissionBridgePlugin.
                PermissionBridgePlugin bridge = (PermissionBridgePlugin) obj;
                if (bridge.fireBackEvent()) {
                    return true;
                }
            }
            // With backToPop set or no history, back is left to the host.
            if (!backToPop && webView.canGoBack()) {
                WebBackForwardList backForwardList = webView.copyBackForwardList();
                if (backForwardList != null && backForwardList.getCurrentIndex() > 0) {
                    int currentIndex = backForwardList.getCurrentIndex();
                    String preUrl = null;
                    WebHistoryItem webHistoryItem = backForwardList.getItemAtIndex(currentIndex - 1);
                    if (webHistoryItem != null) {
                        preUrl = webHistoryItem.getUrl();
                    }
                    if (preUrl != null) {
                        // When the previous page is the Alipay cashier page, the method returns
                        // false so the host handles back instead of returning to that payment
                        // page.
                        if (preUrl.contains("mclient.alipay.com/h5/cashierPay.htm")) {
                            return false;
                        } else {
                            webView.goBack();
                            return true;
                        }
                    }
                }
            } else{
                return false;
            }
        // Reached when history exists but there is no earlier entry or URL to go to.
        return false;
    }

    @Override
    public String getPageSpmB() {
        return getArgument("ut_spmb");
    }

    @Override
    public String getPageName() {
        return getArgument("ut_page_name");
    }

    private String getArgument(String key) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString(key);
        }
        return null;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // Null means this page adds no extra UT parameters.
        return null;
    }

    /**
     * The only path used for the initial load, so subclasses can override how the first URL is
     * opened.
     */
    protected void loadUrl(WebView webView, String initialUrl) {
        webView.loadUrl(initialUrl);
    }

    /**
     * 检测并且启动
     */
    public void checkPendingTask(String currentUrl) {
        // 防止执行多次
        if(!taskStarted) {
            // The flag is set before the URL is inspected, so even a URL without ahTaskType uses
            // up the single chance.
            taskStarted = true;
            String taskType = UriUtil.getQueryParam(currentUrl, "ahTaskType");
            if(!TextUtils.isEmpty(taskType)){
                pendingTask = TaskRegistry.getInstance().createTask(taskType);
                if(pendingTask != null) {
                    // The task is mounted and shown only while a WebView exists; it gets the
                    // ahTaskInfo value and the URL.
                    if(webView != null){
                        String taskData = UriUtil.getQueryParam(currentUrl, "ahTaskInfo");
                        pendingTask.mount(taskData, currentUrl);
                        pendingTask.showUI(new TaskUiCallback(this));
                    }
                }
            }
        }
    }

    /**
     * Always true here; it is passed to the ad-block rules as the frame level.
     */
    boolean isTopLevel() {
        return true;
    }

    protected RefreshHeader createRefreshHeader() {
        return null;
    }
}
