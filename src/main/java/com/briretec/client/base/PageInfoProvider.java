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

    /**
     * 获取页面所在环境（如 native / web / flutter）
     */
    String getPageEnv();

    /**
     * 获取页面路径
     */
    String getPagePath();
}
