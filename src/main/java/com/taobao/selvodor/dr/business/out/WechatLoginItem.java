package com.taobao.selvodor.dr.business.out;

/**
 * Field names follow the WeChat login interface fields, underscores included.
 */
public class WechatLoginItem {
    // 微信登录接口：用户唯一标识
    public String openid;

    // 微信登录接口：接口调用凭证
    public String access_token;

    // 微信登录接口：access_token 接口调用凭证超时时间，单位（秒）
    public long expires_in;

    // 微信登录接口：用户刷新 access_token
    public String refresh_token;

    // 微信登录接口：用户授权的作用域，使用逗号（,）分隔
    public String scope;

    // 微信登录接口：当且仅当该网站应用已获得该用户的 userinfo 授权时，才会出现该字段。
    public String unionid;
}
