// Stand-in for the social sign-in SDK's platforms.
package com.taobao.android.sns4android;

public enum SNSPlatform {
    PLATFORM_TAOBAO,
    PLATFORM_ALIPAY3,
    PLATFORM_WEIXIN,
    PLATFORM_QQ,
    PLATFORM_WEIBO
}
