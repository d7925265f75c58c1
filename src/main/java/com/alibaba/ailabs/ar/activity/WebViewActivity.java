/*
 * Shows a web page in a WebView below a toolbar, taking the address and the toolbar title from the
 * intent extras "url" and "title". onCreate reads the extras first so the toolbar and the loader
 * see them, then sets up the toolbar, then loads the page. A page is loaded only when its address
 * starts with "http". JavaScript is turned on, and a WebViewClient keeps followed http links in
 * the same view.
 */
package com.alibaba.ailabs.ar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briretec.manager.R;

/**
 * 浏览器
 */
public class WebViewActivity extends AppCompatActivity {
    private String url = "";
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
//        解析intent
        onRecieve();
        onCreateToolbar();
        loadURL(url);


    }

    private void onRecieve() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    private void loadURL(String url) {
        // An address that does not start with "http" is not loaded, and the view stays blank.
        if (url.startsWith("http") || url.startsWith("https")) {
            WebView noticeView = (WebView)findViewById(R.id.webview_help);
            WebSettings webSettings = noticeView.getSettings();
            webSettings.setJavaScriptEnabled(true);//允许执行js代码
            noticeView.loadUrl(url);
            noticeView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //http链接在当前WebView中加载
                    if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    return false;
                }
            });
        }

    }

    public void onCreateToolbar() {
        //设置toolbar
        Toolbar myToolbar = (Toolbar)findViewById(R.id.toolbar_help);
        // The back drawable becomes the navigation icon, and setDisplayHomeAsUpEnabled marks it as
        // the up button of the support action bar.
        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        myToolbar.setTitle(title);
        myToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }
}
