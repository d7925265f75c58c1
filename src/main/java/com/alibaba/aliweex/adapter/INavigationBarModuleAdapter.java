/*
 * Declares an abstract navigation bar adapter whose six operations each take the Weex instance and
 * a JSON argument object and report the outcome as a WXError. The two item setters also take a
 * click listener, whose interface declares no methods.
 */
package com.alibaba.aliweex.adapter;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;

/**
 * navigation bar related interface
 */
public abstract class INavigationBarModuleAdapter {


    /**
     * Static hook field that this abstract class itself never reads.
     */
    public static transient IpChange $ipChange;

    public interface OnItemClickListener {
    }

    public abstract WXError setRightItem(WXSDKInstance instance, JSONObject rightItem, OnItemClickListener listener);

    public abstract WXError setLeftItem(WXSDKInstance instance, JSONObject leftItem, OnItemClickListener listener);

    public abstract WXError hide(WXSDKInstance instance, JSONObject args);

    public abstract WXError show(WXSDKInstance instance, JSONObject args);

    public abstract WXError setTitle(WXSDKInstance instance, JSONObject titleStyle);

    public abstract WXError setStyle(WXSDKInstance instance, JSONObject options);//Top Bar Style Modification

}
