/*
 * Shows a privacy-policy page in a full-screen WebView with a back button and a title bar that
 * follows the page's title. The URL comes from the launching intent's extra and falls back to a
 * built-in address when that extra is missing or empty. The user agent is extended before the
 * first load, and onDestroy detaches and destroys the WebView.
 */
package com.taobao.selvodor.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.StringUtils;

/**
 * 隐私协议
 */
public class PrivacyWebviewActivity extends Activity implements View.OnClickListener{
    /**
     * Intent extra key for the page URL; a null or empty value selects the built-in address.
     */
    public static final String INTENT_KEY_URL = "privacy_policy_url";
    private WebView mWebView;
    TextView mTitleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }
    private void init() {
        setContentView(R.layout.selvodor_privacy_webview);
        mWebView = (WebView) findViewById(R.id.selvodor_privacy_webview);
        mTitleView=(TextView)findViewById(R.id.selvodor_privacy_action_title);
        findViewById(R.id.selvodor_privacy_action_back).setOnClickListener(this);

        // Must run before loadUrl so the first request already carries the extended agent.
        setUA();

        // Every navigation stays inside this WebView: http and https links are loaded here, and
        // any other scheme is dropped because true is returned either way.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                if(url != null && url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return result;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Keeps the layout's existing title when the page reports an empty or null title.
                if(mTitleView!=null && !StringUtils.isEmpty(s))
                    mTitleView.setText(s);
            }
        });
        String PrivacyUrl = null;
        if(getIntent()!=null)
            PrivacyUrl = getIntent().getStringExtra(INTENT_KEY_URL);
        if(TextUtils.isEmpty(PrivacyUrl))
            PrivacyUrl = "https://pages.store.example/wow/yao/act/privacypolicy";
        mWebView.loadUrl(PrivacyUrl);
    }

    private void setUA(){
        WebSettings ws = mWebView.getSettings();
        String defaultUserAgent = ws.getUserAgentString();
        // The client id from GlobalConfig is placed in a suffix appended directly to whatever
        // agent string the WebView reports by default.
        String newUserAgent = defaultUserAgent + "AliApp(AK/"
                + GlobalConfig.getClientId() + ")";
        Log.e("newUA",newUserAgent);
        ws.setUserAgentString(newUserAgent);

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the screen.
        if(R.id.selvodor_privacy_action_back == view.getId()) {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        if (null != mWebView) {
            // 先将WebView从父布局解除绑定，再调用destroy释放内存
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (null != mWebView.getParent()) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            // Destroyed only after being removed from its parent, as the note above requires;
            // nulling the field makes a repeated call skip this block.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
