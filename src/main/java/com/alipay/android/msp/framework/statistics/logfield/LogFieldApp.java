/*
 * Builds the app field group of five values: host app name and version, product id, an extension
 * app name|version pair and a reserved "-". analysis reads the host package info and the product
 * id, and pulls an extension app name and version out of a bizcontext JSON parameter in the pay
 * content. It hands all of them to the private constructor, which replaces empty values with "-".
 * format() then joins the five values through the base class.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * application字段组（app名、app版本、productId、扩展自定义名、扩展自定义版本号）
 */
public class LogFieldApp extends LogField {

    public static transient IpChange $ipChange;
    private String appName;
    private String appVersion;
    private String productId;
    private String extAppInfo;
    /**
     * Set to "-" here and changed by no code in this class, so it fills the fifth slot of every
     * formatted line.
     */
    private String reserved = "-";

    public LogFieldApp() {
        super("app");
    }

    /**
     * Unlike the private constructor, this keeps an empty name or version as given; format() still
     * prints them as "-".
     */
    public LogFieldApp(String appName, String appVersion) {
        this();
        this.appName = appName;
        this.appVersion = appVersion;
        this.productId = PhoneCashierMspEngine.getMspWallet().getProductId();
        this.extAppInfo = "-";
    }

    private LogFieldApp(String appName, String appVersion, String productId, String extappName, String extappVersion) {
        this();
        this.appName = TextUtils.isEmpty(appName) ? "-" : appName;
        this.appVersion = TextUtils.isEmpty(appVersion) ? "-" : appVersion;
        this.productId = TextUtils.isEmpty(productId) ? "-" : productId;
        String externalAppInfo = "-";
        // The pair is built only when a name exists; with no name the whole slot becomes "-". A
        // name "x" with version "2" gives x|2.
        if (!TextUtils.isEmpty(extappName)) {
            externalAppInfo = extappName + "|" + extappVersion;
        }
        this.extAppInfo = externalAppInfo;
    }

    public static LogFieldApp analysis(String payContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogFieldApp) ipChange.ipc$dispatch("analysis.(Ljava/lang/String;)Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldApp;", new Object[]{payContent});
        }
        String hostPackageName = GlobalHelper.getInstance().getPackageName();
        String hostPackageVersion = GlobalHelper.getInstance().getPackageVersion();

        String productId = PhoneCashierMspEngine.getMspWallet().getProductId();
        String bizContext = null;
        String extppname = null;
        String extppVersion = null;
        if (!TextUtils.isEmpty(payContent)) {
            // Takes the first &-separated pair whose name equals bizcontext ignoring case and that
            // splits into exactly two parts on "="; a value that itself contains "=" splits into
            // more parts and is skipped.
            String[] split = payContent.split("&");
            for (String param : split) {
                String[] nameValue = param.split("=");
                if (nameValue.length == 2 && nameValue[0].equalsIgnoreCase("bizcontext")) {
                    bizContext = nameValue[1];
                    break;
                }
            }
        }
        try {
            // Only a value that starts with { and ends with } is parsed; otherwise both extension
            // values stay null and the slot becomes "-".
            if (null != bizContext && bizContext.startsWith("{") && bizContext.endsWith("}")) {
                JSONObject parseObject = JSON.parseObject(bizContext);
                if (null != parseObject) {
                    extppname = parseObject.getString("an");
                    extppVersion = parseObject.getString("av");
                }
            }
        } catch (Throwable t) {
            // Parse failures are logged and swallowed, so a field is still built from whatever was
            // read before the failure.
            LogUtil.printExceptionStackTrace(t);
        }
        return new LogFieldApp(hostPackageName, hostPackageVersion, productId, extppname, extppVersion);
    }

    @Override
    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // Five placeholders, one per value that format() joins.
        return getDefault(5);
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        return format(appName, appVersion, productId, extAppInfo, reserved);
    }

}
