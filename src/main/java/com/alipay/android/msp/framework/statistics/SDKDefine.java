/*
 * Constant names for the API upload envelope, the log request and response fields, and the
 * preference file and key. The last two equal the literal strings SDKConfig passes to PrefUtils,
 * so renaming one side alone would split where the key is read and written.
 */
package com.alipay.android.msp.framework.statistics;

public class SDKDefine {

    public SDKDefine() {
    }

    /** API SDK上传的API相关信息*/
    public static final String API_ENVELOP_NAMESPACE = "namespace";
    public static final String API_ENVELOP_API_NAME = "api_name";
    public static final String API_ENVELOP_API_VERSION = "api_version";
    public static final String API_ENVELOP_DATA = "data";
    public static final String API_ENVELOP_DATA_PARAMS = "params";
    public static final String API_ENVELOP_DATA_PARAMS_PUBLIC_KEY = "public_key";


    /** LOG SDK上传参数数据*/
    public static final String LOG_REQUEST_ENVELOP_LOG_VERSION = "log_v";

    /** LOG SDK上传响应的数据*/
    public static final String LOG_RESPONSE_DATA_RESULT = "result";

    public static final String PREF_COMMON_FILENAME = "cashier_statistic_setting";
    public static final String PREF_COMMON_PUBLICK_KEY = "public_key";
}
