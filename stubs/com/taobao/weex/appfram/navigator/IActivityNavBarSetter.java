// Stand-in for Weex's IActivityNavBarSetter (com.taobao.weex.appfram.navigator): the host screen's
// navigation bar as the navigator module drives it; each call takes the page's JSON params.
package com.taobao.weex.appfram.navigator;

public interface IActivityNavBarSetter {
    boolean push(String params);

    boolean pop(String params);

    boolean setNavBarRightItem(String params);

    boolean clearNavBarRightItem(String params);

    boolean setNavBarLeftItem(String params);

    boolean clearNavBarLeftItem(String params);

    boolean setNavBarMoreItem(String params);

    boolean clearNavBarMoreItem(String params);

    boolean setNavBarTitle(String params);
}
