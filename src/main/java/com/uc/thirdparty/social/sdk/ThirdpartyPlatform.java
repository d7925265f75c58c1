/*
 * Enumerates the sign-in platforms and gives each a lowercase name string in a static block, which
 * runs after every constant exists, so that a name string can be turned back into a constant.
 */
package com.uc.thirdparty.social.sdk;

import android.text.TextUtils;

public enum  ThirdpartyPlatform {
    /**
     * 微信认证
     */
    WECHAT(),
    /**
     * qq认证
     */
    QQ(),
    /**
     * 支付宝快捷登录
     */
    ALIPAY(),
    /**
     * 钉钉
     */
    DD(),
    /**
     * 淘宝认证
     */
    TAOBAO(),
    /**
     * 短信认证
     */
    SMS(),

    /**
     * uc3֤账号密码验证
     */
    USERNAME_PASSWORD(),
    /**
     * uc3֤手机号验证
     */
    MOBILE_AUTH(),
    ;

    static{
        // DD gets no name here, so getThirdpartyName returns null for it.
        WECHAT.mThirdpartyName = "wechat";
        QQ.mThirdpartyName = "qq";
        ALIPAY.mThirdpartyName = "alipay_account_through";
        TAOBAO.mThirdpartyName = "taobao_account_through";
        SMS.mThirdpartyName = "sms";
        USERNAME_PASSWORD.mThirdpartyName = "username_password";
        MOBILE_AUTH.mThirdpartyName = "mobile_auth";
    }

    public String getThirdpartyName(){
        return mThirdpartyName;
    }

    public static ThirdpartyPlatform fromPlatformName(String platformName){
        // The match ignores case; a null, empty or unknown name gives null, and DD can never be
        // matched.
        if(!TextUtils.isEmpty(platformName)){
            for(ThirdpartyPlatform platform:values()){
                if(platformName.equalsIgnoreCase(platform.getThirdpartyName())){
                    return platform;
                }
            }
        }
        return null;
    }

    private String mThirdpartyName;

}
