package com.briretec.client.config.provider;

/**
 * Implemented by the app and registered in AHProviderContainer under this interface.
 */
public interface ILoginProvider {
    /**
     * 判断当前是否登录
     * @return true, 表示登录了; false, 表示未登录
     */
    boolean isLogin();
}
