/*
 * Declares what a page exposes for statistics: its spm B segment, name and UT parameters.
 */
package com.taobao.selvodor.statistics;

import java.util.Map;

/**
 * 页面相关信息获取
 */
public interface IJKStaPage {
    String getPageSpmB();

    String getPageName();

    Map<String, String> getPageUTParams();
}
