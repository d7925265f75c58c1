/*
 * Hosts a hybrid WebView page. onCreate reads the start URL and flags from the launching intent
 * and attaches JS bridge objects and plugins. It then opens the URL in another app, hands it to
 * another app's scheme, or loads it in the BrowserHybridWebView. The web view, the
 * BrowserUrlFilter and the login helper all post integer-coded messages to one Handler, and
 * handleMessage acts on them: it reloads or swaps pages, changes the title, opens the portal
 * activity, or finishes. Lifecycle callbacks pause, resume and tear down the web view, and the
 * back key goes to the web view's history first. Every method first checks the static $ipChange;
 * when it is set, the call is forwarded there and that result is returned without running the
 * method's own body.
 */
package com.taobao.selvodor.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.extra.jsbridge.WVServer;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.DianUrlUtils;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.webview.jsbridge.SelvodorSupervisionCode;
import com.taobao.selvodor.webview.jsbridge.StartShareMenuCommonView;
import com.tmall.wireless.webview.plugins.WVUserTrack;
import com.taobao.selvodor.webview.jsbridge.TrackBuried;
import com.uc.alijkwebview.taobao.webview.bridge.LocationPlugin;
import com.taobao.selvodor.webview.jsbridge.Base;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.url.UrlBuilder;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.webview.jsbridge.SelvodorUIPlugin;
import com.tmall.wireless.webview.windvane.jsbridge.api.SelvodorJump;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OldBrowserActivity extends DdtBaseActivity implements Handler.Callback {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Posted by onNewIntent as an empty message; handleMessage has no case for 5, so here it only
     * reaches the final return true.
     */
    public static final int LOAD_BEGIN = 5;
    public static final int LOAD_FINSH = 6;

    public static final int LOAD_ERR = 8;

    public final static String h5PageName = "Page_DianDian_H5浏览器";

    /**
     * Message code whose obj is a URL string that handleMessage loads into the web view as given.
     */
    public final static int LOGIN_EXPIRED = 1359;
    /**
     * Value of the IN_PARAM_FROM extra that makes message 401 hide the page's first c-nav element
     * through injected JavaScript.
     */
    public static final String FROM_LOGIN = "login";

    public static final String IN_PARAM_FROM = "from";
    /**
     * Bundle key that defaults to true; it is read only when the intent has extras, and the value
     * is applied with setSafeFormatData right after loadUrl.
     */
    public static final String IN_PARAM_SAVE_FORMAT_DATA = "SAVE_FORMAT_DATA";
    /**
     * Bundle key that defaults to true when absent; the value is passed to the filter through
     * setFourceWeb before any URL is checked.
     */
    public static final String IN_PARAM_FORCE_WEBVIEW = "fouceWebView";
    /**
     * Intent boolean extra, false when absent, given to the BrowserUrlFilter constructor.
     */
    public static final String IN_PARAM_KILL_AFTER_DONE = "KILL_AFTER_DONE";

    private static final String TAG = "OldBrowserActivity";

    private BrowserHybridWebView browserWebView;
    private Handler mHandle;
    private BrowserUrlFilter filter;

    /**
     * Start URL. onCreate tries the intent extra, then the bundle, then the intent data string,
     * and then rewrites it with DianUrlUtils.dealScheme. getPageName appends it, so the page name
     * reads "Page_DianDian_null" while it is unset.
     */
    private String url = null;
    /**
     * Set together by message 76. While isFiltrateUnlogin is true, message 0 steps the web view
     * back and message 1 loads the filter's redirect URL and then clears the flag.
     */
    private String filtrateUnLoginUrl;
    private boolean isFiltrateUnlogin = false;

    private boolean saveFormatData = true;
    private boolean fouceWebView = true;
    private boolean killAfterDone = false;

    /**
     * Posted when dealScheme yields null, so the activity finishes from the handler rather than
     * midway through onCreate.
     */
    private static final int MSG_FINISH = 900;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView();
        showActionBar(" ");
        // Created before the web view and the filter, which both receive it, so their messages
        // reach handleMessage on this activity.
        mHandle = new WeakHandler(this);

        browserWebView = (BrowserHybridWebView) findViewById(R.id.BrowserWebView);
        browserWebView.setHandler(mHandle);

        // Plugins and JS objects are attached before any loadUrl below, so the first page can
        // already call them.
        initHybridPlugin(this, browserWebView);

        Bundle bundle = getIntent().getExtras();

        killAfterDone = getIntent().getBooleanExtra(IN_PARAM_KILL_AFTER_DONE, false);

        // The extra is looked up first, then the Bundle under the same resource key; the intent
        // data string is tried later only if the URL is still empty.
        url = getIntent().getStringExtra(getString(R.string.browser_init_url));
        if (url == null && bundle != null) {
            url = bundle.getString(getString(R.string.browser_init_url));
        }

        // A launch from a push notification reports the click with its push and task ids before
        // any routing happens.
        if (getIntent().hasExtra("isfrompushMsg")) {
            TaobaoRegister.clickMessage(this, getIntent().getStringExtra("pushId"), getIntent().getStringExtra("taskId"));
        }

        if (bundle != null) {
            fouceWebView = bundle.getBoolean(IN_PARAM_FORCE_WEBVIEW, true);
        }
        // The filter shares the handler and the web view and is attached to the view, so the view
        // can consult it during navigation.
        filter = new BrowserUrlFilter(this, mHandle, browserWebView, killAfterDone);
        filter.setFourceWeb(fouceWebView);
        browserWebView.setFilter(filter);

        // A URL the filter classifies as an app-package link is normalized and queued as message
        // 136, which opens it with ACTION_VIEW, and then the activity finishes.
        if (filter.filterApk(url) == true) {
            Message msg = Message.obtain();
            msg.what = 136;
            msg.obj = DianUrlUtils.dealScheme(url);
            mHandle.sendMessage(msg);
            finish();
        } else {
            TaoLog.Logi("", "webview before jump");
            // If the scheme jump to the named package succeeds, the activity closes without
            // loading anything.
            if (Utils.jumpByScheme(url, "com.mellazo.user")) {
                finish();
            } else {
                if (TextUtils.isEmpty(url)) {
                    url = getIntent().getDataString();
                }

                Properties p = new Properties();
                if (!TextUtils.isEmpty(url)) {
                    p.put("loadurl", url);
                    getPageName();
                }

                if (bundle != null) {
                    String tempTitle = bundle.getString("myBrowserTitle");
                    // The title goes to the web view even when it is null, but the action bar
                    // changes only for a non-null title; otherwise it keeps the blank title set
                    // above.
                    browserWebView.setTitle(tempTitle);
                    if (tempTitle != null) {
                        showActionBar(tempTitle);
                    }

                    // Hiding the title runs after the title is set, so a hidden bar wins over a
                    // supplied title.
                    boolean isHideTitle = bundle.getBoolean("myBrowserHideTitle", false);
                    if (isHideTitle) {
                        hideActionBar();
                    }
                    saveFormatData = bundle.getBoolean(IN_PARAM_SAVE_FORMAT_DATA, true);

                }

                // A null result ends the activity through MSG_FINISH instead of loading a page.
                url = DianUrlUtils.dealScheme(url);
                if (url != null) {
                    TaoLog.Logd("browserurl", "browser url:" + url);
                    browserWebView.loadUrl(url);
                    // The format-data flag is applied after loadUrl has been called.
                    browserWebView.setSafeFormatData(saveFormatData);
                } else {
                    mHandle.sendEmptyMessage(MSG_FINISH);
                }

                // Registered only on the path that loads a page; onDestroy sets it back to null
                // before anything else.
                loginHelper.setLogoutHandler(mHandle);
            }
        }
    }

    /**
     * Public no-argument overload that inflates the browser layout; onCreate calls it before
     * findViewById, so R.id.BrowserWebView exists by then.
     */
    public void setContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContentView.()V", new Object[]{this});
            return;
        }
        setContentView(R.layout.ddt_activity_browser);
    }

    @Override
    public String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
        }
        // For example, url "abc" gives "Page_DianDian_abc"; the value is the page name used by the
        // tracking calls in onRestart and doEffectUrl.
        return "Page_DianDian_" + url;
    }


    /**
     * Removes the search-box bridge, registers three plugins by name and attaches five JS objects
     * to the given web view; SelvodorSupervisionCode receives the launching intent's extras.
     */
    private void initHybridPlugin(Context context, BrowserHybridWebView webView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initHybridPlugin.(Landroid/content/Context;Lcom/taobao/selvodor/webview/BrowserHybridWebView;)V", new Object[]{this, context, webView});
            return;
        }

        try {
            // This call will throw an exception on Android version < 11, need
            // to catch it
            // in all Android versions < 11.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        StartShareMenuCommonView starSharMenu = new StartShareMenuCommonView(this);
        SelvodorSupervisionCode selvodorCode = new SelvodorSupervisionCode(context, getIntent().getExtras());

        // These registrations go through the static WVPluginManager and repeat on every onCreate,
        // while the addJsObject calls below bind to this web view instance only.
        WVPluginManager.registerPlugin("TBUserTrackHelper", WVUserTrack.class);
        WVPluginManager.registerPlugin("WVLocation", LocationPlugin.class);
        WVPluginManager.registerPlugin("WVServer", WVServer.class);

        webView.addJsObject("TBSharedModule", starSharMenu);
        webView.addJsObject("TBBase", new Base());
        webView.addJsObject("SelvodorCode", selvodorCode);
        webView.addJsObject("SelvodorJump", new SelvodorJump(this));//app页面跳转
        webView.addJsObject("SelvodorUIPlugin", new SelvodorUIPlugin());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }
        // Inflates the menu that holds the refresh item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.ddt_browser_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // z starts true, so the refresh branch reports the item as consumed; any other item
        // returns the superclass result.
        boolean z = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
        } else if (item.getItemId() == R.id.ddt_refresh) {
            //刷新
            TBS.Page.ctrlClicked(CT.Button, "RefreshWebView");

            //ui重置
            this.browserWebView.getWvUIModel().hideErrorPage();

            // The error UI is cleared first, then the current page reloads.
            browserWebView.reload();
        } else {
            z = super.onOptionsItemSelected(item);
        }
        return z;
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The web view resumes before the superclass onResume; onPause pauses it before the
        // superclass onPause.
        if (browserWebView != null) {
            browserWebView.resume();
        }
        super.onResume();
    }

    @Override
    public void onRestart() {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRestart.()V", new Object[]{this});
            return;
        }
        // When a list type is recorded, returning to this page re-sends a kpv page update, adding
        // the URL last stored by message 401 if it is non-empty.
        if (!TextUtils.isEmpty(TrackBuried.list_Type)) {
            Map<String, String> argsMap = new HashMap<String, String>();
            argsMap.put("action", "kpv");
            if (!TextUtils.isEmpty(mYyzUrl)) {
                argsMap.put("url", mYyzUrl);
            }
            TrackBuried.effectupdatePageProperties(getPageName(), argsMap);
        }
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The logout handler is detached first. The web view then loses its handler, children and
        // state, is removed from its parent, and the field is set to null so later null checks
        // skip it.
        loginHelper.setLogoutHandler(null);
        super.onDestroy();
        if (browserWebView != null) {
            browserWebView.setHandler(null);
            browserWebView.removeAllViews();
            browserWebView.destroy();
            try {
                if (browserWebView.getParent() != null) {
                    ((ViewGroup) browserWebView.getParent()).removeView(browserWebView);
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, "onDestroy exception:" + e);
            }
            browserWebView = null;
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        if (browserWebView != null) {
            browserWebView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Every code, including unlisted ones such as LOAD_BEGIN, reaches return true.
        switch (msg.what) {
            // Steps back only while the unlogin filter from message 76 is active and the web view
            // still exists.
            case 0:
                if (isFiltrateUnlogin && browserWebView != null) {
                    browserWebView.back();
                }
                break;
            case LOGIN_EXPIRED:
                browserWebView.loadUrl((String) msg.obj);
                break;
            case 1105:
                finish();
                break;
            case MSG_FINISH:
                finish();
                break;
            // Opens the portal activity in another package, with the PortalActivity.tab extra set
            // to "profile".
            case 1106:
                Bundle bundle = new Bundle();
                bundle.putString("PortalActivity.tab", "profile");
                Intent aIntent = new Intent();
                aIntent.putExtras(bundle);
                aIntent.setClassName("com.mellazo.user", "com.taobao.selvodor.activity.PortalActivity");
                startActivity(aIntent);
                break;
            // Empty titles are ignored, and so is a missing support action bar.
            case 1104:
                String title = (String) msg.obj;
                if (!TextUtils.isEmpty(title)) {
                    if (getSupportActionBar() != null)
                        getSupportActionBar().setTitle(title);
                }
                break;
            // Clears history, then picks one URL. If the unlogin filter is pending, it takes the
            // filter's redirect URL when that contains "http"; otherwise it takes the filter's
            // last filtered URL; failing both, it takes the web view's current URL; with none of
            // these it steps back. Example: a pending filter whose redirect lacks "http" reloads
            // the current page.
            case 1:
                if (browserWebView == null) {
                    finish();
                    break;
                }
                browserWebView.clearHistory();
                String browserUrl = "";
                if (isFiltrateUnlogin && filtrateUnLoginUrl != null) {
                    isFiltrateUnlogin = false;
                    String newurl = filter.getRedirectUrl();
                    if (!TextUtils.isEmpty(newurl) && newurl.indexOf("http") >= 0) {
                        browserUrl = newurl;
                    }
                } else {
                    // This local url shadows the field; the field keeps the start URL.
                    String url = filter.getFiltedUrl();
                    if (url != null) {
                        browserUrl = url;
                    }
                }

                if (TextUtils.isEmpty(browserUrl)) {
                    browserUrl = browserWebView.getUrl();
                }

                if (!TextUtils.isEmpty(browserUrl)) {
                    // URLs on that host get the current login sid put in by Constants.changeUrlSid
                    // before loading.
                    if (browserUrl != null && browserUrl.contains("m.service.taobao.com")) {
                        String sidUrl = Constants.changeUrlSid(browserUrl, loginHelper.getSid());
                        browserWebView.loadUrl(sidUrl);
                    } else {
                        browserWebView.loadUrl(browserUrl);
                    }
                } else {
                    browserWebView.back();
                }
                break;
            // Opens the same portal activity as 1106, but without the tab extra.
            case 2:
                Intent mIntent = new Intent();
                mIntent.setClassName("com.mellazo.user", "com.taobao.selvodor.activity.PortalActivity");
                startActivity(mIntent);
                break;
            // Arms the unlogin filter state that cases 0 and 1 read.
            case 76:
                filtrateUnLoginUrl = (String) msg.obj;
                isFiltrateUnlogin = true;
                break;
            // Opens the URL with ACTION_VIEW. If no app can handle it, a long, centered toast is
            // shown using the application context.
            case 136:
                String apk_url = (String) msg.obj;
                Uri uri = Uri.parse(apk_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), "对不起，您的设备找不到相应程序", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            // Stores the URL for onRestart and reports it through doEffectUrl. For launches from
            // login, it then hides the page's navigation bar by running JavaScript through
            // loadUrl.
            case 401:
                mYyzUrl = (String) msg.obj;
                doEffectUrl(mYyzUrl);
                Bundle mBundle = getIntent().getExtras();
                String from = mBundle != null ? mBundle.getString(IN_PARAM_FROM) : null;
                if (FROM_LOGIN.equals(from) && browserWebView != null) {
                    browserWebView.loadUrl("javascript:document.getElementsByClassName('c-nav')[0].style.display='none'");
                }
                break;
            // Shows the no-network toast from resources.
            case 402:
                MessageUtils.showToast(R.string.net_no_use);
                break;
            // A page opened from a push starts the portal activity before finishing; any other
            // page just finishes.
            case 1102:
                if (getIntent().hasExtra("isfrompushMsg")) {
                    Intent jumpIntent = new Intent();
                    jumpIntent.setClassName("com.mellazo.user", "com.taobao.selvodor.activity.PortalActivity");
                    startActivity(jumpIntent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // Reuses the existing web view: a new start URL goes through UrlBuilder.buildUrl and is
        // loaded. The alipay marker only posts LOAD_BEGIN. setIntent is never called, so
        // getIntent() keeps returning the first intent.
        Bundle bunde = intent.getExtras();
        if (bunde != null) {
            String url = bunde.getString(getString(R.string.browser_init_url));
            String alipay = bunde.getString("browsertypealipay");
            if (alipay != null && alipay.equals("browsertypealipay")) {
                mHandle.sendEmptyMessage(LOAD_BEGIN);
            }
            TaoLog.Logd("Taobao", "Browser : onNewIntent 2:" + url);
            if (browserWebView != null && url != null) {
                url = UrlBuilder.buildUrl(url);
                browserWebView.loadUrl(url);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // On a panel, the back key goes to the web view's history and returns whether back()
        // succeeded; any other key returns false.
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onPanelKeyDown.(ILandroid/view/KeyEvent;)Z", new
                    Object[]{this, new Integer(keyCode), event})).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            z = browserWebView.back();
        }
        return z;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else if (!browserWebView.back()) {
            super.onBackPressed();
        }
    }

    /**
     * Last URL from message 401; it stays empty until then, and onRestart leaves it out while
     * empty.
     */
    private String mYyzUrl = "";

    private void doEffectUrl(String tempurl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doEffectUrl.(Ljava/lang/String;)V", new Object[]{this, tempurl});
            return;
        }
        // Runs only when TrackBuried asks for effect parameters; it sends a kpv update with
        // object_type list_id and the given URL under the current page name.
        if (TrackBuried.needEffectParam()) {
            Map<String, String> argsMap = new HashMap<String, String>();
            argsMap.put("object_type", "list_id");
            argsMap.put("action", "kpv");
            argsMap.put("url", tempurl);
            TrackBuried.effectupdatePageProperties(getPageName(), argsMap);
        }
    }

    // Entry point for patched code to reach the superclass implementations
    public static Object ipc$super(OldBrowserActivity activity, String name, Object... args) {
        // Maps name.hashCode() to the matching super$ helper and boxes boolean results; an unknown
        // name throws InstantReloadException carrying the name, its hash and this class's path.
        switch (name.hashCode()) {
            case -1635453101:
                return Boolean.valueOf(activity.super$onCreateOptionsMenu((Menu) args[0]));
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 143326307:
                activity.super$onBackPressed();
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1264052993:
                activity.super$onNewIntent((Intent) args[0]);
                return null;
            case 1281559479:
                activity.super$onRestart();
                return null;
            case 1893326613:
                return Boolean.valueOf(activity.super$onOptionsItemSelected((MenuItem) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/selvodor/webview/OldBrowserActivity"));
        }
    }

    /**
     * Each super$ helper calls the superclass method directly, skipping this class's override, so
     * a forwarded call cannot loop back into the dispatch check.
     */
    private boolean super$onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onRestart() {
        super.onRestart();
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
