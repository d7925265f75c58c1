/*
 * Singleton that maps a page key to the fully qualified activity class to open: "nurse" yields the
 * nurse web activity, any other key, null included, yields the portal activity.
 */
package com.taobao.ecoupon.orderprompt;

public class ActivityClassResolver {

    private static final ActivityClassResolver instance = new ActivityClassResolver();

    public static final ActivityClassResolver getInstance() {
        return instance;
    }

    private ActivityClassResolver() {

    }

    public String getActivityClassName(String page) {
        if ("nurse".equals(page)) {
            return "com.taobao.selvodor.activity.NurseWebActivity";
        }
        return "com.taobao.ecoupon.activity.PortalActivity";
    }
}
