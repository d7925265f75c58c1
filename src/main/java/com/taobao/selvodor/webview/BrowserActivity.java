/*
 * Hosts a web page in a BrowserFragment under a custom top bar and connects that bar to the page.
 * onCreate sets up the window, registers with EventBus, builds the views from the intent's url
 * query flags and then adds the fragment with the intent extras as its arguments; onDestroy
 * unregisters. Top-bar taps either post a JavaScript notification to the page or start a share
 * that runs page script and ends in shareContent. EventBus events on the main thread pass share
 * results back to the page, answer a pending bridge callback or show a risk banner. Page views and
 * shares are reported through UserTrack with an encoded url.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.base.view.ErrorViewContract;
import com.briretec.client.uitils.ThreadDispatcher;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.AHDefaultActionBar;
import com.briretec.client.webview.pay.TradePayHandler;
import com.briretec.client.webview.security.RiskEvent;
import com.briretec.client.webview.security.RiskTipsView;
import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.R;
import com.uc.alijkwebview.common.BaseBrowsActivity;
import com.uc.alijkwebview.common.KeyValue;
import com.uc.alijkwebview.common.NameHolder;
import com.uc.alijkwebview.taobao.utils.ShareManager;
import com.uc.alijkwebview.taobao.webview.BrowserFragment;
import com.uc.alijkwebview.taobao.webview.UriUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/web/openUrl")
public class BrowserActivity extends BaseBrowsActivity implements View.OnClickListener {
    /**
     * Set in initFragment during onCreate; onBackPressed, shareDailyRecommend and the KeyValue
     * event handler use it without a null check, so they expect onCreate to have run.
     */
    protected BrowserFragment browserFragment;
    protected TextView rightTextView;
    protected ImageView rightIcon;
    protected ImageView leftBackView;
    protected View leftCloseView;
    /**
     * Pending bridge callback set by setCallBackContext; the NameHolder event answers it and
     * clears it, so each one gets at most one reply.
     */
    protected WVCallBackContext callBackContext;

    /**
     * Filled by the BrowserActionBar constructor; a tap on it simulates a touch on the web view
     * and schedules ScrollToTopTask.
     */
    protected View targetView;
    /**
     * True after setRightIcon or setRightText and false after setRightShareIcon; decides whether a
     * right-icon tap notifies the page or starts the daily share.
     */
    protected boolean rightItemCustomized;
    public boolean shareEnabled;

    protected boolean supportLandscape = false;
    /**
     * Last title passed to showTitle or updateTitle, kept even while the top bar is hidden;
     * resolveShareTitle falls back to it.
     */
    protected String title = "";
    /**
     * Title from the intent's preTitle extra, shown before the page sets its own; resetPreTitle
     * clears it only when isTempPreTitle is set.
     */
    protected String preTitle = "";
    protected boolean isTempPreTitle = false;
    /**
     * Set from the url's hideTopBar=1 query; once true, showTitle stores titles without displaying
     * them.
     */
    protected boolean hideTopBar = false;

    protected boolean naviBarHidden = false;

    protected BrowserActionBar actionBar;
    protected RelativeLayout pageContainer;

    /**
     * Raw url from the intent extras; stays empty when there are no extras and becomes null when
     * the extras have no url key.
     */
    protected String url = "";
    /**
     * Encoded form of url, sent as the url parameter of the top-bar exposure and the page tracking
     * params.
     */
    protected String normalizedUrl = "";
    /**
     * Share items parsed by setCustomItems; when non-empty they replace the caller's items in
     * shareContent and mark the share as communityPage.
     */
    protected List customItems;
    /**
     * Audit status from setCustomItems, sent along with customItems; the value "4" with no items
     * hides the right items.
     */
    protected String auditStatus;
    /**
     * Created on the first RiskEvent that applies and reused afterwards.
     */
    private RiskTipsView riskTipsView;


    /**
     * Subclasses may return another layout, but it must contain web_page_container and
     * fragment_container, since onCreate and initFragment look them up.
     */
    protected int getLayoutResId() {
        return R.layout.selvodor_browser_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window flags are in place before the base class and
        // setContentView build the content.
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the onEventMainThread methods only receive events
        // between the two.
        EventBus.getDefault().register(this);
        setContentView(getLayoutResId());
        pageContainer = (RelativeLayout) findViewById(R.id.web_page_container);

        // initViews runs before initFragment, so browserFragment is still null while the top bar
        // is set up.
        initViews();
        initFragment();

        // The screen is locked to portrait unless the intent passes support_landscape as true.
        supportLandscape = getIntent().getBooleanExtra("support_landscape", false);
        if (!supportLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Creates the fragment through createBrowserFragment, gives it all intent extras as arguments
     * and puts it in fragment_container. commit only schedules the transaction, so the field is
     * set at once but the fragment's views exist only later.
     */
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        browserFragment = createBrowserFragment();
        browserFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.fragment_container, browserFragment);
        transaction.commit();
    }

    /**
     * Hook for subclasses that need a different fragment type; initFragment calls it once per
     * onCreate.
     */
    public BrowserFragment createBrowserFragment(){
        return new BrowserFragment();
    }

    /**
     * On API 21 and above, lets the window draw the system bar backgrounds and paints the status
     * bar white; older versions are left unchanged.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
    }



    public BrowserFragment getBrowserFragment() {
        return browserFragment;
    }

    protected View getPageContainer() {
        return pageContainer;
    }

    @Override
    protected ErrorViewContract createActionBar() {
        // Kept in actionBar so initViews can tell whether this bar, and with it targetView,
        // exists.
        actionBar = new BrowserActionBar(BrowserActivity.this);
        return actionBar;
    }

    /**
     * Sets up the right icon and title, then applies the url's query flags. hideTopBar=1 switches
     * to the full-screen status bar and skips the item checks; otherwise hideNaviBarRightItem=1 or
     * shouldHideRightItem hides the right items, and hideNaviBarLeftItem=1 or shouldHideLeftItem
     * hides the back arrow. Only the value "1" counts, so hideTopBar=true leaves the bar shown.
     */
    protected void initViews() {
        // Inflated with no parent, so the root layout attributes in its XML are not applied here.
        rightIcon = (ImageView) getLayoutInflater().inflate(R.layout.menu_item_right, null);
        rightIcon.setOnClickListener(this);
        setActionBarViews(new View[]{rightIcon});

        // Null when the extra is missing; whatever it holds is shown as the first title.
        preTitle = getIntent().getStringExtra("preTitle");
        isTempPreTitle = getIntent().getBooleanExtra("isTempPreTitle", false);
        title = preTitle;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            normalizedUrl = UriUtil.encodeUrl(url);
            if ("1".equalsIgnoreCase(
                    UriUtil.getQueryParam(url, "hideTopBar"))) {
                setFullScreenStatusBar();
                hideTopBar = true;
            } else {
                if ("1".equalsIgnoreCase(
                        UriUtil.getQueryParam(url, "hideNaviBarRightItem"))
                    || shouldHideRightItem()) {
                    hideRightItems();
                }
                if ("1".equalsIgnoreCase(
                        UriUtil.getQueryParam(url, "hideNaviBarLeftItem"))
                        || shouldHideLeftItem()) {
                    hideLeftBack();
                }
            }
        }
        showTitle(title);

        // targetView is assigned in the BrowserActionBar constructor, so its listener and the
        // exposure are only set up when that bar was created.
        if (actionBar != null) {
            targetView.setOnClickListener(this);
            Map<String, String> params = new HashMap<>(2);
            params.put("url", normalizedUrl);
            UserTrack.trackExposure("alihospital_app.article_detail.topbar.0", actionBar, "feeds", params);
        }
        Log.i("BrowserActivity","mUrl:" + url +", mBtnRight:" + rightIcon);

        // Pages whose url contains this host text keep the right icon's space but hide it.
        if (url != null && url.contains("healthportal.example")) {
            if (rightIcon != null) {
                rightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Stores the title, with null turned into an empty string, but refreshes the display only when
     * the support action bar exists and is showing; showTitle then stores txt again.
     */
    public void updateTitle(String txt) {
        title = txt == null ? "" : txt;
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            showTitle(txt);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; only when it declines does the
        // default handling run.
        if (!browserFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10000 is routed to TradePayHandler with the result data; every other code
        // goes to the fragment.
        if (requestCode == 10000) {
            TradePayHandler.onAlipayResult(data);
        } else {
            if (browserFragment != null) {
                browserFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Clears the title only when it was marked temporary and still equals preTitle. With preTitle
     * "Loading", a title still at "Loading" becomes "", while a title the page already set to
     * "Orders" is kept.
     */
    public void resetPreTitle() {
        if (isTempPreTitle) {
            if (title != null && title.equals(preTitle)) {
                updateTitle("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null && browserFragment != null) {
            int id = view.getId();
            if (id == R.id.right_icon) {
                // A customized right item belongs to the page, so the tap is posted to it as
                // TBNaviBar.rightItem.clicked; the default icon starts the daily share instead.
                if (rightItemCustomized) {
                    WVStandardEventCenter.postNotificationToJS(browserFragment.getWebView(), "TBNaviBar.rightItem.clicked", null);
                } else {
                    shareDailyRecommend();
                }
            } else if (id == R.id.target_view) {
                simulateTap(browserFragment.getWebView().getCoreView());
            } else if (id == R.id.right_text) {
                WVStandardEventCenter.postNotificationToJS(browserFragment.getWebView(), "TBNaviBar.rightItem.clicked", null);
            }
        }
    }

    private void shareDailyRecommend() {
        // The && guard makes the script yield nothing rather than fail when the page defines no
        // such function; ShareDataCallback receives the result.
        browserFragment.getWebView().evaluateJavascript("window.getSelvodorDailyRecommendShareParams&&window.getSelvodorDailyRecommendShareParams()", new ShareDataCallback(this));
    }

    /**
     * Picks the first non-empty value among the argument, the current title and the default share
     * string: ("", "Article") gives "Article", and (null, "") gives the resource.
     */
    final String resolveShareTitle(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return getResources().getString(R.string.webview_share_title);
    }

    /**
     * The sharelink argument is sent as the share title and url as shareUrl. Items stored by
     * setCustomItems take precedence over the customItems argument, and they switch the source
     * from webviewPage to communityPage and add auditStatus.
     */
    public void shareContent(String sharelink, String content, String iconUrl,
                             String url, boolean withPoster, String posterUrl, String imageQRCode, List customItems, boolean customItemsOnly) {
        Log.d("[tinyapp-share]", "share title: " + sharelink + ", desc: " + content + ", imageUrl:" + iconUrl + ", shareUrl: " + url);

        // Tracked before the share is built, using the fragment's current url rather than the
        // launch url.
        if (browserFragment != null) { // track articledetail's share
            Map<String, String> params = new HashMap<>(2);
            params.put("url", UriUtil.encodeUrl(browserFragment.getCurrentUrl()));
            UserTrack.trackEvent("alihospital_app.article_detail.topbar.share", "feeds", params);
        }


        Map<String, Object> params = new HashMap<>();
        params.put("shareUrl", url);
        params.put("title", sharelink);
        params.put("content", content);
        params.put("imageUrl", iconUrl);
        params.put("isPoster", withPoster);
        params.put("posterUrl", posterUrl);
        params.put("posterQRCodeUrl", imageQRCode);
        params.put("customItemsOnly", customItemsOnly);
        if (this.customItems != null && !this.customItems.isEmpty()) {
            params.put("source", "communityPage");
            params.put("customItems", this.customItems);
            params.put("auditStatus", auditStatus);
        } else {
            params.put("source", "webviewPage");
            params.put("customItems", customItems);
        }
        ShareManager.getInstance().share(params);
    }

    @Override
    public void showTitle(String txt) {
        // Stored even while the bar is hidden, so resolveShareTitle and resetPreTitle still see
        // it.
        title = txt;
        if (!hideTopBar) {
            super.showTitle(txt);
        }
    }

    @Override
    public String getCurrentUrl() {
        // Null until initFragment has run.
        if (browserFragment != null) {
            return browserFragment.getCurrentUrl();
        }
        return null;
    }

    @Override
    public String getEvct() {
        return "other";
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // source is added only when the url contains ahShareSource and getQueryParam returns
        // non-empty text for it; the contains test skips the lookup for other urls.
        Map<String, String> params = new HashMap<>();
        params.put("logkey", "webview");
        params.put("url", normalizedUrl);
        if (url != null && url.contains("ahShareSource")) {
            String source = UriUtil.getQueryParam(url, "ahShareSource");
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
        }
        return params;
    }

    @Override
    public String getspm() {
        return "alihospital_app.webview.0.0";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    /**
     * Subclass hook, false here; consulted only when the url does not set hideTopBar=1.
     */
    protected boolean shouldHideRightItem() {
        return false;
    }

    /**
     * Left-side counterpart of shouldHideRightItem; returning true makes initViews call
     * hideLeftBack.
     */
    protected boolean shouldHideLeftItem() {
        return false;
    }

    /**
     * Uses leftCloseView from BrowserActionBar. Each switch to visible logs an exposure with the
     * fragment's current url, and hiding uses GONE so the button takes no space.
     */
    public void setCloseButtonVisible(boolean visible) {
        if (visible) {
            leftCloseView.setVisibility(View.VISIBLE);
            if (browserFragment != null) {
                Map<String, String> params = new HashMap<>(2);
                params.put("url", UriUtil.encodeUrl(browserFragment.getCurrentUrl()));
                params.put("logkey", "close");
                UserTrack.trackExposure("alihospital_app.article_detail_2nd.topbar.0", leftCloseView, "feeds", params);
            }
        } else {
            leftCloseView.setVisibility(View.GONE);
        }
    }

    public void setRightIcon(Drawable icon) {
        // Reinstalls rightIcon as the bar's right view in case setRightText replaced it, and marks
        // the item customized so taps go to the page.
        setActionBarViews(new View[]{rightIcon});
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(icon);
        rightItemCustomized = true;
    }

    public void setRightText(String text) {
        // Inflated once and reused by later calls.
        if (rightTextView == null) {
            rightTextView = (TextView) getLayoutInflater().inflate(R.layout.menu_item_right_text, null);
            rightTextView.setOnClickListener(this);
        }
        setActionBarViews(new View[]{rightTextView});
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        rightItemCustomized = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Restores the share icon and clears the customized flag, so a tap shares again instead of
     * notifying the page.
     */
    public void setRightShareIcon() {
        setActionBarViews(new View[]{rightIcon});
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.selvodor_wv_share);
        rightItemCustomized = false;
    }

    /**
     * The null checks matter because rightTextView only exists after setRightText; GONE removes
     * the views from the layout.
     */
    public void hideRightItems() {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        if (rightTextView != null) {
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the arrow's space in the bar, unlike the GONE used for the right items.
     */
    public void hideLeftBack() {
        if (leftBackView != null) {
            leftBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The top bar is inflated from selvodor_webview_white_actionbar. Its constructor fills the
     * activity's leftBackView, targetView and leftCloseView, which the rest of the activity relies
     * on.
     */
    class BrowserActionBar extends AHDefaultActionBar {
        final BrowserActivity activity = BrowserActivity.this;

        public BrowserActionBar(Context context) {
            this(context, null);
        }

        public BrowserActionBar(Context context, AttributeSet attrs) {
            this(context, attrs, -1);
        }

        /**
         * Both shorter constructors end here with defStyleAttr -1. The lookups below expect the
         * bar's layout to be in place once super returns.
         */
        public BrowserActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            leftBackView = (ImageView) findViewById(R.id.left_back);
            // Back and close taps go to listener objects that receive both this bar and the
            // activity.
            leftBackView.setOnClickListener(new TopBarBackListener(this, BrowserActivity.this));
            targetView = findViewById(R.id.target_view);
            leftCloseView = findViewById(R.id.left_close);
            leftCloseView.setOnClickListener(new TopBarCloseListener(this, BrowserActivity.this));

        }

        @Override
        protected int getLayoutResource() {
            return R.layout.selvodor_webview_white_actionbar;
        }
    }

    /**
     * Parses the JSON text into a raw List and stores it with the status for shareContent. For
     * example, ("[]", "4") hides the right items, while ("[]", "2") or a non-empty list with "4"
     * leaves them.
     */
    public void setCustomItems(String customItems, String auditStatus) {
        this.customItems = JSON.parseObject(customItems, List.class);
        this.auditStatus = auditStatus;
        if ((this.customItems == null || this.customItems.isEmpty())
                && TextUtils.equals("4", auditStatus)) {
            hideRightItems();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity once teardown
        // starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Passes the event's value, then its key, to the page's reportJSBriretecShareResult if the
     * page defines it.
     */
    public void onEventMainThread(KeyValue keyValue) {
        // Null events are ignored.
        if (keyValue == null) {
            return;
        }
        LogFacade.warn("BrowserActivity", "getBriretecShareCallback recieve event");
        // For example, key "channel" with value "done" produces
        // reportJSBriretecShareResult("done","channel").
        String method = String.format("window.reportJSBriretecShareResult&&window.reportJSBriretecShareResult(\"%s\",\"%s\")", keyValue.value, keyValue.key);
        browserFragment.getWebView().evaluateJavascript(method, new ShareSuccessCallback(this));
    }

    /**
     * Replies to the callback stored by setCallBackContext: an empty or null name reports the
     * error "no select", and any other name is the success value. The callback is then cleared, so
     * a second event, or an event with no pending callback, does nothing.
     */
    public void onEventMainThread(NameHolder holder) {
        if (holder != null && callBackContext != null) {
            String name = holder.name;
            if (TextUtils.isEmpty(name)) {
                callBackContext.error("no select");
            } else {
                callBackContext.success(name);
            }

            callBackContext = null;
        }
    }

    /**
     * Replaces any earlier pending callback, which then gets no reply from the NameHolder handler.
     */
    public void setCallBackContext(WVCallBackContext callBackContext) {
        this.callBackContext = callBackContext;
    }

    /**
     * Sends a DOWN and then a CANCEL at the view's top-left corner, so the view sees a touch that
     * does not finish as a tap. It then posts ScrollToTopTask to run after 100 ms.
     */
    private void simulateTap(View coreView) {
        long timestamp = System.currentTimeMillis();
        coreView.dispatchTouchEvent(MotionEvent.obtain(timestamp, timestamp, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
        coreView.dispatchTouchEvent(MotionEvent.obtain(timestamp, System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
        ThreadDispatcher.postDelayed(2, new ScrollToTopTask(this), 100L);
    }

    /**
     * Lays content under transparent status and navigation bars and asks for dark status bar
     * icons; setSystemUiVisibility replaces all earlier flags. It has effect only on API 21 and
     * above.
     */
    public void setFullScreenStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * Undoes the full-screen layout by replacing the flags with only the light navigation bar
     * flag, and paints both bars white.
     */
    public void setNormalStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.WHITE);
        }
    }


    /**
     * An event that carries a host applies only when it matches the current page's host; an empty
     * host applies to any page.
     */
    public void onEventMainThread(RiskEvent riskEvent) {
        if(!TextUtils.isEmpty(riskEvent.host)&& !riskEvent.host.equals(UriUtil.getHost(getCurrentUrl()))){
            return;
        }
        // The banner is created once, full width and 36 dp tall, in web_page_container; later
        // events only show it again.
        if (riskTipsView == null) {
            ViewGroup parent = (RelativeLayout) findViewById(R.id.web_page_container);
            riskTipsView = new RiskTipsView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 36.0F));
            parent.addView(riskTipsView, params);
        }
        riskTipsView.show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        String source = null;
        // Each resume logs an exposure when the launch url has an ahShareSource value, paired with
        // the fragment's current url.
        if (url != null && url.contains("ahShareSource")) {
            source = UriUtil.getQueryParam(url, "ahShareSource");
        }
        if (browserFragment != null && source != null) {
            Map<String, String> params =  new HashMap<>(5);
            params.put("url", UriUtil.encodeUrl(browserFragment.getCurrentUrl()));
            params.put("source", source);
            UserTrack.trackExposure("alihospital_app.article_detail_2nd.topbar.0", browserFragment.getWebView(), "feeds", params);
        }

    }
}
