/*
 * Finds a Weex component, or the Android view that hosts it, from an instance id and a ref.
 * findViewByRef calls findComponentByRef, which asks the SDK's render manager for the component.
 * Both methods first hand the call to $ipChange when that field is set, and return its result
 * instead.
 */
package com.alibaba.aliweex.utils;

import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.component.WXComponent;

/**
 *
 * @将常用的逻辑封装到这个类里面，涉及weex操作的
 *
 */

public class WXModuleUtils {
    /**
     * When this is non-null, both static methods pass their arguments to it and return its result
     * as is.
     */
    public static transient IpChange $ipChange;

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private WXModuleUtils() {}

    @Nullable
    public static View findViewByRef(@Nullable String instanceId, @Nullable String ref) {
        IpChange change = $ipChange;
        View view;

        if (change != null) {
            view = (View) change.ipc$dispatch("findViewByRef.(Ljava/lang/String;Ljava/lang/String;)Landroid/view/View;",
                    new Object[]{instanceId, ref});
            return view;
        }
        WXComponent component = findComponentByRef(instanceId, ref);
        // The result is null when no component matches the instance id and ref. Otherwise it is
        // that component's host view.
        if(component == null) {
            view = null;
        } else {
            view = component.getHostView();
        }
        return view;
    }

    /**
     *
     * @WXSDK找到不ref的对应组件
     * @return WXComponent
     *
     */
    @Nullable
    public static WXComponent findComponentByRef(@Nullable String instanceId, @Nullable String ref) {
        IpChange change = $ipChange;
        if (change != null) {
            return (WXComponent) change.ipc$dispatch("findComponentByRef.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXComponent;",
                    new Object[]{instanceId, ref});
        }
        return WXSDKManager.getInstance().getWXRenderManager().getWXComponent(instanceId, ref);
    }
}
