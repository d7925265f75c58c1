// Stand-in for the ARouter page router: what a route path leads to.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY, SERVICE, PROVIDER, CONTENT_PROVIDER, BOARDCAST, METHOD, FRAGMENT, UNKNOWN
}
