/*
 * Decides, for each url a web view is about to load, whether to block it behind a warning dialog
 * or report its host as risky, driven by remote config. When use_ah_white_control is "1",
 * shouldAllowLoad stops a url whose white-list level maps to mode external and shows a dialog
 * whose buttons open it externally or close the page. In that case onUrlLoading also reports each
 * new host whose mode is tips by posting a RiskEvent on the default EventBus. With the switch off,
 * loads are always allowed and hosts are reported by url group instead.
 */
package com.briretec.client.webview.security;

import android.app.Dialog;
import android.content.DialogInterface;
import android.taobao.windvane.config.WVUrlMatchUtils;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.security.white.WhiteListConfigManager;
import com.briretec.client.security.white.WhiteListItem;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.taobao.webview.UriUtil;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Controls loading of external links according to the white-list level of their url.
 */
public class WebSecurityControl {

    /**
     * Static and set at first use, so the external check is computed once per process; later
     * config changes are not picked up.
     */
    private static Boolean cachedExternalMode;
    /**
     * Hosts already evaluated by this instance; each host is checked once, so later urls on the
     * same host post no new event.
     */
    private Set<String> checkedHosts = new HashSet<>();

    public boolean shouldAllowLoad(WebView view, String url) {
        // Read on every call, so the switch follows config changes without restart.
        String useControlValue = OrangeConfigCenter.getInstance().getConfig("WindVane_URL_config", "use_ah_white_control");

        if(!"1".equals(useControlValue)){
            return true;
        }

        boolean allowed = true;
        // Pre-check: when the intercept config does not mention external anywhere, the per-url
        // white-list lookup is skipped.
        if (isExternalInterceptEnabled()) {
            String mode = getInterceptMode(url);
            if ("external".equals(mode)) {
                // Stopping the load and returning false both keep the url from showing; the dialog
                // then lets the user choose.
                view.stopLoading();
                allowed = false;
                AHMonitor.log(new AHMLog("WEB", "WebSecurityControl", "security", "").setInfo(url));
                DialogInterface.OnClickListener listener = new OpenExternalClickListener(this, view, url);
                Dialog dialog = MessageUtils.createDialog(view.getContext(), "",
                        "下个页面不受我们控制哦，使用时请注意安全 " + url, "浏览器打开", listener, "取消",
                        new CancelClickListener(this, url, view));
                dialog.show();
            }
        }

        return allowed;
    }

    /**
     * Always returns false and leaves loading to the caller; its effect is the host report.
     */
    public boolean onUrlLoading(WebView view, String url) {
        reportHost(url);
        return false;
    }

    private void reportHost(String url) {
        String useControlValue = OrangeConfigCenter.getInstance().getConfig("WindVane_URL_config", "use_ah_white_control");
        if("1".equals(useControlValue)){
            String host = UriUtil.getHost(url);
            if (!TextUtils.isEmpty(host)) {
                // A host seen before returns here; for example, a second page on the same host
                // posts no second event.
                if (checkedHosts != null && checkedHosts.contains(host)) {
                    return;
                }
                checkedHosts.add(host);
                String mode = getInterceptMode(url);
                LogFacade.warn("WebSecurityControl", "host:" + host + " InterceptMode=" + mode);
                if ("tips".equals(mode)) {
                    EventBus.getDefault().post(new RiskEvent(host));
                }
            }
        } else {
            //如果是6的组上报风险url
            String urlMapGroup = WVUrlMatchUtils.getInstance().searchUrlForGroup(url);

            // This path matches by url group rather than the white list, only group "6" posts an
            // event, and hosts are not deduplicated here.
            if("6".equals(urlMapGroup)){
                EventBus.getDefault().post(new RiskEvent(UriUtil.getHost(url)));
            }
        }
    }

    /**
     * Maps a url to a mode string. The level of its white-list item, or "other" when it has none,
     * is used as a key into the JSON config web_intercept_mode. For example, config
     * {"other":"tips"} and a url with no white-list item gives "tips". A missing config, null
     * JSON, a missing key or any exception, including a parse failure, gives "allow".
     */
    public static String getInterceptMode(String url) {
        try {
            WhiteListItem whiteItem = WhiteListConfigManager.getInstance().findWhiteListItem(url);
            String level = "other";
            if (whiteItem != null && !TextUtils.isEmpty(whiteItem.level)) {
                level = whiteItem.level;
            }
            String configValue = OrangeConfigCenter.getInstance().getConfig(WhiteListConfigManager.configKey, "web_intercept_mode");
            if (TextUtils.isEmpty(configValue)) {
                return "allow";
            }
            JSONObject configJObj = JSON.parseObject(configValue);
            if (configJObj == null) {
                return "allow";
            }
            String mode = configJObj.getString(level);
            if (TextUtils.isEmpty(mode)) {
                return "allow";
            }
            return mode;
        } catch (Exception e) {
            return "allow";
        }
    }

    /**
     * May return null or empty, in which case RiskTipsView keeps its default text.
     */
    public static String getRiskTips() {
        return OrangeConfigCenter.getInstance().getConfig(WhiteListConfigManager.configKey, "web_risk_tips");
    }

    /**
     * Only tests whether the raw config text contains "external" anywhere, under any level key or
     * inside any value.
     */
    private boolean isExternalInterceptEnabled() {
        if (cachedExternalMode == null) {
            String configValue = OrangeConfigCenter.getInstance().getConfig(WhiteListConfigManager.configKey, "web_intercept_mode");
            if (!TextUtils.isEmpty(configValue) && configValue.contains("external")) {
                cachedExternalMode = true;
            } else {
                cachedExternalMode = false;
            }
        }
        return cachedExternalMode;
    }

}
