/*
 * Shows one web page in a WebView with an optional title bar, taking the address and display
 * options from the launching intent. onCreate runs parseIntent, initViews and loadPage in that
 * order, because the views read the parsed flags and the load needs the configured WebView.
 * Navigation from the page goes through WebClient into handleUrl, which turns custom-scheme links
 * and two fixed pages into native actions. A PrivacyPlaceholder event closes the activity without
 * the exit animation, and on the home-page variant a second back press within two seconds ends the
 * process.
 */
package com.briretec.client.privacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.privacy.common.PrivacyPlaceholder;
import com.briretec.client.privacy.util.PrivacyWebHelper;
import com.briretec.client.privacy.config.PrivacyManager;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.res.R2;
import com.taobao.selvodor.GlobalConfig;

import de.greenrobot.event.EventBus;

public class SystemWebViewActivity extends AppCompatActivity {

    /**
     * Address to load; it stays empty when the intent carries none.
     */
    private String url = "";
    private boolean showTitleBar = true;
    private String titleText = "";
    /**
     * Set from the is_home_web extra; switches onBackPressed to the double-press exit behaviour.
     */
    private boolean isHomeWeb = false;

    private WebView webView;

    /**
     * Package-visible so WebClient can hide the bar or show the page title after each load.
     */
    RelativeLayout titleBar;
    TextView titleView;
    private ImageView backIcon;

    /**
     * Time in milliseconds of the last back press that showed the toast; it starts at 0, so the
     * first press never exits because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime;
    /**
     * Cleared by onEventMainThread so that finish skips the slide-out transition when the
     * agreement event closes the page.
     */
    private boolean finishWithAnimation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout2.ah_system_webview_layout);
        parseIntent();
        initViews();
        // Registration is checked first so the activity is only subscribed once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadPage();
    }

    /**
     * Reads the launch extras into fields; a missing intent or an empty url_extra calls finish,
     * though with an intent present the other extras are still read.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String urlExtra = intent.getStringExtra("url_extra");
            if (!TextUtils.isEmpty(urlExtra)) {
                url = urlExtra;
            } else {
                finish();
            }

            showTitleBar = intent.getBooleanExtra("show_title_bar_extra", true);
            // Null when the extra is absent; initViews then substitutes the separator string.
            titleText = intent.getStringExtra("title_bar_str_extra");
            isHomeWeb = intent.getBooleanExtra("is_home_web", false);
        } else {
            finish();
        }
    }

    /**
     * Binds the WebView and title-bar views, enables JavaScript and the wide viewport, applies the
     * title rule and then the user agent.
     */
    private void initViews() {
        webView = (WebView) findViewById(R2.Id.ah_origin_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        titleBar = (RelativeLayout) findViewById(R2.Id.ah_title_bar_layout);
        titleView = (TextView) findViewById(R2.Id.ah_webview_title);
        backIcon = (ImageView) findViewById(R2.Id.ah_back_icon);
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            // Empty or missing title text falls back to PrivacyWebHelper.getSeparator(), so the
            // bar is never given null text.
            if (TextUtils.isEmpty(titleText)) {
                titleText = PrivacyWebHelper.getSeparator();
            }
            titleView.setText(titleText);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        backIcon.setOnClickListener(new BackClickListener(this));

        setUserAgent();
    }

    /**
     * Attaches WebClient, which sends later navigations through handleUrl and updates the title
     * when each page finishes.
     */
    private void loadPage() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebClient(this));
    }

    /**
     * Decides whether a URL is taken over natively: true for the openPrivacyPage and openNewPage
     * links and the two settings pages, false for empty or other URLs so the WebView loads them.
     * Each branch sets the flag after its call, so if a handler throws, the exception is printed
     * and false is returned.
     */
    final boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean needRedirect = false;
        try {
            if (url.startsWith("aklink://openPrivacyPage")) {
                // 二次确认弹窗
                showPrivacyDialog();
                needRedirect = true;
            } else if (url.startsWith("aklink://openNewPage")) {
                openNewPage(url);
                needRedirect = true;
            } else if (url.startsWith("https://test.app.example/setting_about_h5_static_page")
                    || url.startsWith("https://app.example/setting_about_h5_static_page")) {
                // Reopened through the helper with the title-bar flag true and an empty title.
                PrivacyWebHelper.openUrlWithTitle(url, true, "");
                needRedirect = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return needRedirect;
    }

    private void showPrivacyDialog() {
        PrivacyManager.getInstance().showSecondConfirm(false, false);
    }

    /**
     * Takes the target from the link's url query parameter and returns without action when it is
     * empty. The bar is shown unless hideNavigateBar is exactly "1": hideNavigateBar=1 passes
     * false, while hideNavigateBar=0 or no parameter passes true.
     */
    private void openNewPage(String protocolUrl) {
        String url = PrivacyWebHelper.getQueryParameter(protocolUrl, "url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String hideNavigateBar = PrivacyWebHelper.getQueryParameter(protocolUrl, "hideNavigateBar");
        String title = PrivacyWebHelper.getQueryParameter(protocolUrl, "title");

        PrivacyWebHelper.openUrlWithTitle(url, TextUtils.isEmpty(hideNavigateBar) || !"1".equals(hideNavigateBar), title);
    }

    /**
     * EventBus handler run on the main thread when the agreement event is posted; it closes this
     * page without the exit animation.
     */
    public void onEventMainThread(PrivacyPlaceholder event) {
        finishWithAnimation = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Pages that are not the home page use the normal back behaviour.
        if (!isHomeWeb) {
            super.onBackPressed();
            return;
        }

        long current = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, under 2000, so the app ends; a
        // press at 13000 after one at 10000 only shows the toast again and restarts the window.
        if (current - lastBackPressTime < 2000) {
            // Finishes every activity in the task, then kills this process and exits the VM.
            finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        // Records this press so that a second press within 2000 ms exits.
        lastBackPressTime = System.currentTimeMillis();
        MessageUtils.showToast("再按一次返回键退出应用");
    }

    /**
     * Extends the WebView user agent in two steps. A HostApp tag with the client id is added only
     * when the agent has no HostApp yet and the client id is non-empty. A client tag with the ttid
     * and client id is then appended on every call.
     */
    private void setUserAgent() {
        WebSettings webSettings = webView.getSettings();
        String clientId = GlobalConfig.getClientId();
        if (!TextUtils.isEmpty("AK") && !TextUtils.isEmpty(clientId)) {
            String webUserAgent = webSettings.getUserAgentString();
            // Replaces a null agent with an empty string so that indexOf and the concatenation
            // work.
            if (TextUtils.isEmpty(webUserAgent)) {
                webUserAgent = "";
            }
            if (webUserAgent.indexOf("HostApp") == -1) {
                webUserAgent += " HostApp(AK/" + clientId + ")";
                webSettings.setUserAgentString(webUserAgent);
            }
        }

        String newUa = webSettings.getUserAgentString()
                + " (DemoClient(democlient)) T-UA=" + PrivacyWebHelper.getTtid(this)
                + " ANDROID/" + GlobalConfig.getClientId();
        Log.i("SystemWebViewActivit", "newUA：" + newUa);
        webSettings.setUserAgentString(newUa);
    }

    //activity启动的动画
    protected void playEnterAnimation() {
        overridePendingTransition(R2.Anim.ahbase_slide_in_right, R2.Anim.ahbase_slide_out_left);
    }

    //activity结束的动画
    protected void playExitAnimation() {
        overridePendingTransition(R2.Anim.ahbase_slide_in_left, R2.Anim.ahbase_slide_out_right);
    }

    /**
     * Each activity started from here plays the slide-in transition, because
     * overridePendingTransition has to follow the start call.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        playEnterAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        if (finishWithAnimation) {
            playExitAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
