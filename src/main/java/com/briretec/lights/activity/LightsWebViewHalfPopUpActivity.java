/*
 * Half-screen popup that hosts a web page inside LightsCommonHalfPopUpActivity's title, subtitle,
 * back button and content container. onCreate creates the web view, registers the TBWVDialog
 * bridge and a CustomWebViewPlugin delegate, applies a colour scheme picked by the frameStyle
 * extra, then loads the url extra, finishing at once when it is empty. Back navigation walks the
 * web history while there is one and otherwise closes the popup; PageLoadWebViewClient switches
 * the back icon between a down arrow (no history) and a left arrow, and TitleWebChromeClient
 * copies page titles into the title view.
 */
package com.briretec.lights.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.lights.uc.LightsCustomWebView;
import com.briretec.lights.webview.CustomWebViewPlugin;
import com.briretec.lights.webview.LightsDialogPlugin;
import com.uc.alijkwebview.taobao.webview.bridge.PermissionBridgePlugin;
import com.uc.alijkwebview.taobao.webview.bridge.WebAppInterfacePlugin;

/**
 * 承载WebView的半弹框页面
 */
@Route(path = "/lights/popup_webpage")
public class LightsWebViewHalfPopUpActivity extends LightsCommonHalfPopUpActivity {

    /**
     * Which back icon is shown; arrowStatus stays null until showPopUp finishes styling, and while
     * null the arrow switchers do nothing.
     */
    protected enum ARROW_STATUS {
        ARROW_LEFT,
        ARROW_DOWN
    }

    private static final String TAG = "LightsWebViewHalfPopUpActivity";

    protected LightsCustomWebView webView;
    /**
     * Colour schemes keyed by frameStyle ("0" light, "1" dark), each holding fontColor,
     * backgroundColor, downArrowTint and leftArrowTint strings.
     */
    protected JSONObject styleConfigs;
    private LightsDialogPlugin jsBridge;

    private String fontColor;
    private String backgroundColor;
    private String downArrowTint;
    private String leftArrowTint;
    private ARROW_STATUS arrowStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new LightsCustomWebView(this);
        // 插件加载
        jsBridge = new LightsDialogPlugin(this, webView);
        webView.addJsObject("TBWVDialog", jsBridge);
        WebAppInterfacePlugin.setDelegate(new CustomWebViewPlugin(this, webView));

        contentContainer.addView(webView);

        // Background colour 0 plus alpha 0 make the web view transparent so the container shows
        // through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setOnHandlePageMsgListener(msg -> this.onPageMessage(msg));
        // 初始化样式
        initStyleConfigs();
        // showPopUp needs initStyleConfigs to have run first; otherwise it finds no styleConfigs
        // and returns without styling.
        showPopUp();

        // Back-button clicks go through BackButtonListener, which branches like onBackPressed but
        // calls finish() directly when there is no history.
        backButton.setOnClickListener(new BackButtonListener(this));

        // Loaded last, after styling and the back handler are in place.
        loadPageUrl();
    }


    /**
     * Closes the popup whatever the message carries.
     */
    private void onPageMessage(Message msg) {
        finish();
    }


    /**
     * 应用弹框样式
     */
    @SuppressLint("NewApi")
    protected void showPopUp() {

        // 弹框样式表示
        String frameStyle = getIntent().getStringExtra("frameStyle");

        // A missing frameStyle falls back to "0". An unknown key such as "2", or a scheme lacking
        // any of the four colours, returns early: colours stay null, arrowStatus stays null and
        // the arrows never switch. Color.parseColor throws on a malformed colour string.
        if (TextUtils.isEmpty(frameStyle)) {
            frameStyle = "0";
        }
        if (styleConfigs == null || !styleConfigs.containsKey(frameStyle)) {
            return;
        }
        JSONObject styleObject = styleConfigs.getJSONObject(frameStyle);
        if (styleObject == null ||
                !styleObject.containsKey("fontColor") ||
                !styleObject.containsKey("backgroundColor") ||
                !styleObject.containsKey("downArrowTint") ||
                !styleObject.containsKey("leftArrowTint")) {
            return;
        }
        fontColor = styleObject.getString("fontColor");
        backgroundColor = styleObject.getString("backgroundColor");
        downArrowTint = styleObject.getString("downArrowTint");
        leftArrowTint = styleObject.getString("leftArrowTint");

        // 设置颜色
        titleView.setTextColor(Color.parseColor(fontColor));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(backgroundColor));
        float radius = DensityUtils.dp2px(this, 12f);
        // The eight values are x/y radii for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners round, by 12dp.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        int sdk = Build.VERSION.SDK_INT;
        // The rounded background is only set on API 16 and above.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            titleView.setBackground(gradientDrawable);
        }

        // The back button's current drawable is tinted with the down-arrow colour and the state
        // recorded as down.
        Drawable drawable = backButton.getDrawable();
        DrawableCompat.setTint(drawable, Color.parseColor(downArrowTint));
        backButton.setImageDrawable(drawable);
        arrowStatus = ARROW_STATUS.ARROW_DOWN;
    }

    /**
     * 配置样式
     */
    @SuppressLint("NewApi")
    protected void initStyleConfigs() {

        // Only creates the map when absent, so keys already put there survive while "0" and "1"
        // are overwritten on each call.
        if (styleConfigs == null) {
            styleConfigs = new JSONObject();
        }

        JSONObject lightStyle = new JSONObject();
        lightStyle.put("fontColor", "#000000");
        lightStyle.put("backgroundColor", "#FFFFFF");
        lightStyle.put("downArrowTint", "#00b386");
        lightStyle.put("leftArrowTint", "#000000");

        JSONObject darkStyle = new JSONObject();
        darkStyle.put("fontColor", "#FFFFFF");
        darkStyle.put("backgroundColor", "#00C795");
        darkStyle.put("downArrowTint", "#FFFFFF");
        darkStyle.put("leftArrowTint", "#FFFFFF");

        styleConfigs.put("0", lightStyle);
        styleConfigs.put("1", darkStyle);
    }


    protected void loadPageUrl() {
        String url = getIntent().getStringExtra("url");
        // Without a url the popup closes instead of loading.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Clients are attached before loadUrl so the first load already updates title and arrow.
        webView.setWebChromeClient(new TitleWebChromeClient(this));
        webView.setWebViewClient(new PageLoadWebViewClient(this, this));
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Hides the view, removes its children and detaches it from its parent before destroy; the
        // field is then nulled so canGoBackInWebView returns false and handleBackPress does
        // nothing afterwards.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        // Clears the static delegate set in onCreate.
        WebAppInterfacePlugin.setDelegate(null);
        super.onDestroy();
    }

    /**
     * 显示title
     */
    @Override
    public void showTitleBar(String title) {
        // An empty title is ignored and the previous one stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitles(String actionTitle, String actionSubTitle) {
        if (titleView != null && !TextUtils.isEmpty(actionTitle)) {
            titleView.setText(actionTitle);
        }
        // A non-empty subtitle is shown; an empty one clears and hides a visible subtitle. An
        // empty title leaves the old title in place.
        if (subtitleView != null && !TextUtils.isEmpty(actionSubTitle)) {
            subtitleView.setText(actionSubTitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        if (subtitleView != null && TextUtils.isEmpty(actionSubTitle)
                && subtitleView.getVisibility() == View.VISIBLE) {
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
        }
    }

    public boolean canGoBackInWebView() {
        if (null != webView) {
            // Returns false once the web view is gone.
            return webView.canGoBack();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With no web history the default back handling runs; otherwise the press goes to
        // handleBackPress.
        if (!canGoBackInWebView()) {
            super.onBackPressed();
        } else {
            handleBackPress();
        }
    }

    public void handleBackPress() {
        if (webView == null) {
            return;
        }

        // Looks up the bridge registered under SelvodorReg; if it is absent the press does
        // nothing. When fireBackEvent returns true the web view steps back and, if that left no
        // history, the down arrow returns; when false, super.onBackPressed runs the parent class's
        // handling, skipping this class's override.
        PermissionBridgePlugin p = (PermissionBridgePlugin) webView.getJsObject("SelvodorReg");
        if (null != p) {
            if (p.fireBackEvent()) {
                webView.goBack();
                if (!this.canGoBackInWebView()) {
                    showDownArrow();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    final void showDownArrow() {
        // No-op when already showing the down arrow, when styling never ran (arrowStatus null) or
        // when no down tint was read; otherwise the icon resource is swapped in, tinted and
        // recorded.
        if (backButton == null ||
                arrowStatus == null ||
                arrowStatus == ARROW_STATUS.ARROW_DOWN) {
            return;
        }

        if (TextUtils.isEmpty(downArrowTint)) {
            return;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ah_lights_back_down);
        backButton.setImageDrawable(drawable);
        DrawableCompat.setTint(backButton.getDrawable(), Color.parseColor(downArrowTint));
        arrowStatus = ARROW_STATUS.ARROW_DOWN;
    }

    final void showLeftArrow() {
        // Mirror of showDownArrow for the left arrow, using leftArrowTint.
        if (backButton == null ||
                arrowStatus == null ||
                arrowStatus == ARROW_STATUS.ARROW_LEFT) {
            return;
        }

        if (TextUtils.isEmpty(leftArrowTint)) {
            return;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ah_lights_back);
        backButton.setImageDrawable(drawable);
        DrawableCompat.setTint(backButton.getDrawable(), Color.parseColor(leftArrowTint));
        arrowStatus = ARROW_STATUS.ARROW_LEFT;
    }

}
