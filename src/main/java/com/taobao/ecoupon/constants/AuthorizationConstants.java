/*
 * Groups String constants for authorization: three type values, three status values and four
 * further key strings, with no methods or checks.
 */
package com.taobao.ecoupon.constants;

/**
 * 授权服务中心常量
 * Describe: 授权服务中心常量
 */
public class AuthorizationConstants {
    /**
     * 授权类型：淘宝授权
     */
    public static final String AUTHORIZATION_TYPE_TAOBAO = "TAOBAO";
    /**
     * 授权类型：支付宝授权
     */
    public static final String AUTHORIZATION_TYPE_ALIPAY = "ALIPAY";
    /**
     * 授权类型：大健康内部 Bundle
     */
    public static final String AUTHORIZATION_TYPE_BRIRETEC = "BRIRETEC";

    /**
     * 授权状态：已授权
     */
    public static final String AUTHORIZATION_STATUS_AUTHORIZED = "authorized";
    /**
     * 授权状态：已邀请授权
     */
    public static final String AUTHORIZATION_STATUS_INVITED = "invited";
    /**
     * 授权状态：已拒绝
     */
    public static final String AUTHORIZATION_STATUS_REJECT = "rejected";

    /**
     * A group key string. The three ORANGE_CONFIG_KEY values below share its naming scheme, but
     * nothing here ties them to this group.
     */
    public static final String ORANGE_GROUP_KEY_CONSULT = "selvodor_consult_config";

    public static final String ORANGE_CONFIG_KEY_AUTHORIZATION_TAOBAO_URL = "authorization_taobao_url";
    public static final String ORANGE_CONFIG_KEY_AUTHORIZATION_ALIPAY_TITLE = "authorization_alipay_title";
    public static final String ORANGE_CONFIG_KEY_AUTHORIZATION_ALIPAY_CONTENT = "authorization_alipay_content";

    /**
     * A key string only; nothing here restricts which value is stored under it.
     */
    public static final String BUNDLE_KEY_AUTHORIZATION_TYPE = "authorization_type";

}
