/*
 * Hosts a single WVUCWebView inside a Fragment, loading either a URL taken from the arguments
 * Bundle or raw content passed to loadData, and routing back presses, activity results and login
 * events to the page. onCreate reads the arguments and registers with EventBus. onCreateView
 * builds the view lazily through getWebView, which wires web and chrome clients, the user agent
 * and settings. onDestroy tears it all down in reverse. Every method first checks the static
 * $ipChange hook and, when set, hands the call to it keyed by method name and JVM signature,
 * skipping its own body. The page also reports analytics names via IJKStaPage.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import android.util.Log;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.statistics.IJKStaPage;
import com.taobao.selvodor.statistics.JKStaConfig;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.JKUAUtils;
import com.taobao.selvodor.utils.JKUriUtil;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.webview.jsbridge.SelvodorReg;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;
import com.uc.webview.export.WebSettings;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class BrowserFragment extends Fragment implements IJKStaPage {

    /**
     * Static hook checked at the top of each method; while null, every method runs its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Log tag taken from the WVUCWebViewFragment class name, not from this class.
     */
    private static final String TAG = WVUCWebViewFragment.class.getSimpleName();
    public static final String PARAM_KEY_URL = "BROWSER_INIT_URL";
    public static final String PARAM_KEY_OPEN_IN_NEW = "OPEN_IN_NEW";
    /**
     * Created lazily by getWebView and kept across onCreateView calls until onDestroy nulls it.
     */
    private WVUCWebView mWebView = null;
    private WVUCWebViewClient mWebclient = null;
    private WVUCWebChromeClient mChromeClient = null;
    private String mUrl = null;
    /**
     * Content held here so loadData can run before the view exists; onCreateView loads it only
     * when no URL is set.
     */
    private String mContent = null;
    private String mContentType = "text/html";
    private String mContentEncoding = "utf-8";
    /**
     * Copied from the OPEN_IN_NEW argument into the CommonUCWebViewClient when the view is
     * created, so it must be set before onCreateView.
     */
    private boolean mLoadUrlInNewWindow = false;
    /**
     * When true, onBackPressed never walks the web history and leaves the back press to the host
     * unless the JS bridge takes it.
     */
    private boolean isBackToPop = false;
    /**
     * Optional hooks supplied by a factory; it may provide the web client and is told when the
     * view is created and destroyed.
     */
    private IWebViewPageDelegate mPageDelegate;

    public BrowserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are read here once, so changes to the Bundle after onCreate don't reach mUrl
        // or the flags.
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(PARAM_KEY_URL);
            mLoadUrlInNewWindow = args.getBoolean(PARAM_KEY_OPEN_IN_NEW, false);
            //增加backToPop标记
            if ("true".equalsIgnoreCase(JKUriUtil.getQueryParameter(mUrl, "isBackToPop"))) {
                isBackToPop = true;
            }
        }
        // Registration here is matched by the unregister in onDestroy; it lets onEventMainThread
        // receive login events for the fragment's whole life.
        EventBus.getDefault().register(this);
        mPageDelegate = WebViewPageDelegateFactory.getInstance().createWebViewPageDelegate();
    }

    /**
     * Stores the content and loads it at once if the view exists; otherwise onCreateView loads it
     * later, but only if no URL was given.
     */
    public void loadData(String data, String mimeType,
                         String encoding) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loadData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, data, mimeType, encoding});
            return;
        }
        mContent = data;
        mContentType = mimeType;
        mContentEncoding = encoding;
        if (mWebView != null) {
            mWebView.loadData(mContent, mContentType, mContentEncoding);
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The delegate is released before the web view is destroyed and nulled so it can't be
        // called again.
        if (mPageDelegate != null) {
            mPageDelegate.onDestroy();
            mPageDelegate = null;
        }
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // Hides the view, drops its children and detaches it from its parent before destroy,
            // so nothing still holds it in the layout.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        // Errors thrown by the superclass teardown are only logged, so the fragment's own cleanup
        // above always completes first.
        try {
            super.onDestroy();
        } catch (Exception e) {
            TaoLog.Loge(TAG, e.getMessage());
        }

    }

    @Override
    public void onDetach() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDetach.()V", new Object[]{this});
            return;
        }
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLowMemory.()V", new Object[]{this});
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        // The web view is paused before the superclass, and in onResume resumed before it.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
        // Page-appear tracking runs only when analytics are enabled globally and uses this class's
        // IJKStaPage names.
        if (GlobalConfig.enableAnalytics) {
            UTHelper.pageAppear(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // First call creates the view and starts loading; later calls, e.g. after the fragment's
        // view is recreated, reuse the same instance and page state.
        if (mWebView == null) {
            getWebView();
            if (mPageDelegate != null) {
                mPageDelegate.onWebViewCreated(getActivity(), mWebView);
            }
            // A non-empty URL wins over stored content; if both are absent, or getWebView failed
            // and left the view null, only a debug log is written.
            if (!TextUtils.isEmpty(mUrl) && mWebView != null) {
                // The ttid parameter is appended only when the remote config value is exactly
                // "true".
                String useTtid = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "url_ttid_enable");
                if ("true".equals(useTtid)) {
                    mUrl = JKUriUtil.addTtid2URI(mUrl);
                }
                mWebView.loadUrl(mUrl);
            } else if (mContent != null && mWebView != null) {
                mWebView.loadData(mContent, mContentType, mContentEncoding);
            } else {
                TaoLog.Logd(TAG, "mUrl is null");
            }
        } else {
            // A View can have only one parent, so the kept instance is detached from its old
            // container before being returned for re-adding.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
        }
        // May be null when creation failed in getWebView.
        return mWebView;
    }

    public void reload() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("reload.()V", new Object[]{this});
            return;
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * A null client is ignored and the previous one kept; a client set before creation is applied
     * in getWebView, but is replaced there when a page delegate exists.
     */
    public void setWebViewClient(WVUCWebViewClient wvWebViewClient) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setWebViewClient.(Landroid/taobao/windvane/extra/uc/WVUCWebViewClient;)V", new Object[]{this, wvWebViewClient});
            return;
        }
        if (wvWebViewClient != null) {
            mWebclient = wvWebViewClient;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    /**
     * Same rule as setWebViewClient: null is ignored, and a client set before creation is kept and
     * applied when the view is built.
     */
    public void setWebchormeClient(WVUCWebChromeClient wvWebchromeClient) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setWebchormeClient.(Landroid/taobao/windvane/extra/uc/WVUCWebChromeClient;)V", new Object[]{this, wvWebchromeClient});
            return;
        }
        if (wvWebchromeClient != null) {
            mChromeClient = wvWebchromeClient;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    /**
     * Makes pages lay out at their declared viewport width and start zoomed out to fit the screen.
     */
    public void initWebViewSetting() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initWebViewSetting.()V", new Object[]{this});
            return;
        }
        if (mWebView != null) {
            WebSettings setting = mWebView.getSettings();
            setting.setLoadWithOverviewMode(true);
            setting.setUseWideViewPort(true);
        }
    }

    /**
     * Returns null when the fragment has no Activity yet or creation throws; otherwise builds the
     * view once and returns the same instance afterwards.
     */
    public WVUCWebView getWebView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (WVUCWebView) change.ipc$dispatch("getWebView.()Landroid/taobao/windvane/extra/uc/WVUCWebView;", new Object[]{this});
        }
        if (mWebView == null) {
            Activity lActivity = getActivity();
            if (lActivity == null) {
                return null;
            }
            try {
                mWebView = new WVUCWebView(lActivity);
                android.taobao.windvane.util.TaoLog.setLogSwitcher(GlobalConfig.isDebuggable());
                if (mPageDelegate != null) {
                    // The delegate's client overwrites any client set earlier through
                    // setWebViewClient; if it returns null the default client below is used.
                    mWebclient = mPageDelegate.createWVUCWebViewClient(lActivity);
                    if (mWebclient != null && mWebclient instanceof CommonUCWebViewClient) {
                        ((CommonUCWebViewClient) mWebclient).setIsLoadUrlWithUtil(mLoadUrlInNewWindow);
                    }

                }
                if (mWebclient != null) {
                    setWebViewClient(mWebclient);
                } else {
                    CommonUCWebViewClient client = new CommonUCWebViewClient(lActivity);
                    client.setIsLoadUrlWithUtil(mLoadUrlInNewWindow);
                    setWebViewClient(client);
                }

                if (mChromeClient != null) {
                    setWebchormeClient(mChromeClient);
                } else {
                    setWebchormeClient(new BrowserWebChromeClient(lActivity));
                }

                // -1 for both sizes is MATCH_PARENT, so the view fills its container.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                mWebView.setLayoutParams(lp);
                // User agent and settings are applied after the clients are attached and before
                // onCreateView starts any load.
                this.assembleWindVaneUA();
                this.initWebViewSetting();
            } catch (Exception e) {
                // Any failure is reported with its stack trace; a BrowserActivity host is also
                // finished, while other hosts only get the toast.
                MotuHelper.getInstance().commitFail("InitWebView", "InitWebView", "InitWebViewException", Log.getStackTraceString(e));
                Activity activity = this.getActivity();
                if (activity != null && activity instanceof BrowserActivity) {
                    MessageUtils.showToast("网络不稳定，请稍后再试");
                    activity.finish();
                } else {
                    MessageUtils.showToast("网络不稳定，请稍后再试");
                }

                // Leaves the field null so a later call retries creation.
                this.mWebView = null;
                return null;
            }
        }

        return mWebView;
    }

    /**
     * Called only from getWebView, once per created view, because the suffix below is appended on
     * every call and would repeat otherwise.
     */
    private void assembleWindVaneUA() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("assembleWindVaneUA.()V", new Object[]{this});
            return;
        }
        WebSettings setting = mWebView.getSettings();
        String tag = android.taobao.windvane.config.GlobalConfig.getInstance().getAppTag();
        String version = android.taobao.windvane.config.GlobalConfig.getInstance().getAppVersion();
        // Inserts "AliApp(tag/version) " right before "WindVane" once; e.g. "Mozilla/5.0
        // WindVane/8" with tag "TB" and version "1.0" becomes "Mozilla/5.0 AliApp(TB/1.0)
        // WindVane/8". It is skipped if AliApp is already present or WindVane is absent.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(version)) {
            String originUA = setting.getUserAgentString();
            if (originUA.indexOf("AliApp") == -1) {
                int index = originUA.indexOf("WindVane");
                if (index != -1) {
                    String newUA = originUA.substring(0, index) + "AliApp(" + tag + "/" + version + ") " + originUA.substring(index);
                    setting.setUserAgentString(newUA);
                }
            }
        }
        String newUA = setting.getUserAgentString();
        String client = GlobalConfig.getUserAgent();
        // Always appends the app's client UA, a T-UA version part and the ttid, whether or not the
        // AliApp part was inserted.
        newUA = newUA + " " + client + " T-UA=" + JKUAUtils.getVersionInfo(getActivity()) + " ANDROID/" + android.taobao.windvane.config.GlobalConfig.getInstance().getTtid();
        setting.setUserAgentString(newUA);
    }

    public String getCurrentUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCurrentUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mWebView != null ? mWebView.getCurrentUrl() : null;
    }

    /**
     * The result goes both to the web view and, when the chrome client is a
     * BrowserWebChromeClient, to that client as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, requestCode, resultCode, intent});
            return;
        }
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
        if (mChromeClient != null && mChromeClient instanceof BrowserWebChromeClient) {
            ((BrowserWebChromeClient) mChromeClient).onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * False when no view exists, which lets callers treat a missing view as "nothing to go back
     * to".
     */
    public boolean canGoBack() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("canGoBack.()Z", new Object[]{this});
        }
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    /**
     * Returns true when the back press was consumed here, false to let the host handle it.
     */
    public boolean onBackPressed() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("onBackPressed.()Z", new Object[]{this});
        }
        if (mWebView != null) {
            // The JS bridge object gets first say; if its handleGoBack returns true, nothing else
            // runs and true is returned.
            SelvodorReg selvodorReg = (SelvodorReg) mWebView.getJsObject("SelvodorReg");
            boolean handledByJs = false;
            if (selvodorReg != null) {
                handledByJs = selvodorReg.handleGoBack();
            }
            if (!handledByJs) {
                if (!isBackToPop) {
                    if (mWebView.canGoBack()) {
                        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                        // Index must be above 0 so that the entry at index minus one exists; e.g.
                        // current index 2 looks at entry 1.
                        if (mWebBackForwardList != null
                                && mWebBackForwardList.getCurrentIndex() > 0) {
                            String historyUrl = null;
                            WebHistoryItem historyItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1);
                            if (historyItem != null) {
                                historyUrl = historyItem.getUrl();
                            }
                            // 上一页是收银台时不回退
                            if (historyUrl != null && !historyUrl.contains("mclient.alipay.com/h5/cashierPay.htm")) {
                                mWebView.goBack();
                                return true;
                            }
                        }
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads whatever page is loaded after login success or logout; other actions are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onEventMainThread.(Lcom/taobao/mobile/dipei/login/LoginEvent;)V", new Object[]{this, event});
            return;
        }
        if (LoginAction.NOTIFY_LOGIN_SUCCESS.equals(event.getLoginAction()) ||
                LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())) {
            //登录或退出后刷新页面
            reload();
        }
    }

    /**
     * An explicit ut_spmb argument wins; an empty or missing one falls back to the config lookup
     * by page name, which may also be null.
     */
    @Override
    public String getPageSpmB() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPageSpmB.()Ljava/lang/String;", new Object[]{this});
        }
        //如果传递了自定义的spmB，使用传递的值
        String spmB = getArgument(UT_PARAM_SPMB);
        if (TextUtils.isEmpty(spmB)) {
            //使用utName在sdk内部配置的值
            spmB = JKStaConfig.getInstance().getSpmBByPageUtName(getPageName());
        }
        return spmB;
    }

    @Override
    public String getPageName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
        }
        // Comes only from the ut_page_name argument, so it is null when the fragment was built
        // without it.
        return getArgument(UT_PARAM_PAGENAME);
    }

    @Override
    public Map<String, String> getPageUTParams() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, String>) change.ipc$dispatch("getPageUTParams.()Ljava/util/Map;", new Object[]{this});
        }
        return null;
    }

    private String getArgument(String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getArgument.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        Bundle args = getArguments();
        return args != null ? args.getString(key) : null;
    }

    /**
     * Lets the $ipChange hook call this class's superclass lifecycle methods: the key's hashCode
     * is matched against fixed values, each calling one super$ helper. Any other key throws
     * InstantReloadException with the key and hash.
     */
    public static Object ipc$super(BrowserFragment fragment, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    break;
                case -1504501726:
                    fragment.super$onDestroy();
                    break;
                case -641568046:
                    fragment.super$onCreate((Bundle) os[0]);
                    break;
                case 797441118:
                    fragment.super$onPause();
                    break;
                case 1270686685:
                    fragment.super$onLowMemory();
                    break;
                case 2127624665:
                    fragment.super$onDetach();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/webview/BrowserFragment"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, is rethrown as is rather than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast lets a checked exception be thrown from a method that declares none; the
     * declared return type only keeps call sites compiling, since the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers exist because code outside the class can't call super methods directly, so
     * ipc$super calls these instead.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onLowMemory() {
        super.onLowMemory();
    }

    private void super$onDetach() {
        super.onDetach();
    }

    public static final String UT_PARAM_PAGENAME = "ut_page_name";
    public static final String UT_PARAM_SPMB = "ut_spmb";
}
