package com.briretec.client.base;

/**
 * 提供ALiHealth页面基本信息
 */
public interface PageInfoProvider {

    /**
     * 获取页面code
     */
    String getPageCode ();

    /**
     * 获取页面事件code
     */
    String getEvctCode();
}
