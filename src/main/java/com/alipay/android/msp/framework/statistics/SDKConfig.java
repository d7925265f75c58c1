/*
 * Holds settings for uploading statistics logs: the log endpoint, API and log version strings,
 * custom HTTP header names, and an API public key. The key lives both in a static field and in the
 * "cashier_statistic_setting" preferences under "public_key". setApiPublicKey writes both, and
 * getApiPulblicKey reads preferences first, so a stored key outlasts the in-memory one.
 */
package com.alipay.android.msp.framework.statistics;

import com.alipay.android.msp.framework.storage.PrefUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class SDKConfig {

    /**
     * When this hook is non-null, every method below passes its call and arguments to it and
     * returns that result instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /** SDK配置 API公钥*/
    private static String apiPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

    /**日志上传的API 和 版本*/
    public static final String LOG_API_NAME = "/sdk/log";
    public static final String LOG_API_VERSION = "1.0.0";
    public static final String LOG_LOG_VERSION = "1.0";

    /**HTTP 请求 自定义HEADER*/
    public static final String HTTP_HEADER_MSP_GZIP = "msp-gzip"; // 是否压缩
    public static final String HTTP_HEADER_DES_MODE = "des-mode";

    public static String getLogAPI() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLogAPI.()Ljava/lang/String;", new Object[0]);
        }
        return "https://statistics.example/sdklog.do";
    }

    /**
     * 设置API公钥
     * @param publicKey 公钥字符串
     */
    public static void setApiPublicKey(String publicKey) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setApiPublicKey.(Ljava/lang/String;)V", new Object[]{publicKey});
            return;
        }
        // The field is updated as well, because getApiPulblicKey falls back to it when preferences
        // hold nothing.
        apiPublicKey = publicKey;
        PrefUtils.putString("cashier_statistic_setting", "public_key", publicKey);
    }

    public static String getApiPulblicKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getApiPulblicKey.()Ljava/lang/String;", new Object[0]);
        }
        // The stored preference wins; the static field is only passed as the default value for
        // PrefUtils to return.
        return PrefUtils.getString("cashier_statistic_setting", "public_key", apiPublicKey);
    }
}
