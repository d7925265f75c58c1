/*
 * Builds the default style of a mask node: absolute position at the top, with a width and height
 * that cover the display minus the system status bar, converted to web pixels through the viewport
 * width. Without a UI context it falls back to the parent class's default style. When the static
 * $ipChange hook is set, it receives the call instead, and ipc$super lets the hook reach the
 * parent implementation.
 */
package com.alibaba.aliweex.adapter.component.dom;

import android.app.Application;
import android.content.res.Resources;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dom object of the mask component, sized to cover the whole screen below the status bar.
 */
public class WXMaskDomObject extends WXDomObject {
    /**
     * When non-null, each overridden method passes its name and arguments to this object and
     * returns its result instead of running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getDefaultStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getDefaultStyle.()Ljava/util/Map;", new Object[]{this});
        }
        // Both screen measurements need the UI context, so without one the parent's default style
        // is returned unchanged.
        if (getDomContext() == null || getDomContext().getUIContext() == null) {
            return super.getDefaultStyle();
        }
        int screenHeight = WXViewUtils.getScreenHeight(getDomContext().getUIContext());
        int screenWidth = WXViewUtils.getScreenWidth(getDomContext().getUIContext());
        Resources resources = getDomContext().getUIContext().getResources();
        // When the context has resources, its display metrics replace the values from WXViewUtils.
        if (resources != null) {
            screenWidth = resources.getDisplayMetrics().widthPixels;
            screenHeight = resources.getDisplayMetrics().heightPixels;
        }
        if (WXEnvironment.getApplication() != null) {
            Application app = WXEnvironment.getApplication();
            // Looks up the platform status bar dimension by name; getIdentifier returns 0 when it
            // is not found, which leaves the height unchanged. Example: heightPixels 1920 with a
            // 72 px status bar gives 1848.
            int resourceId = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                screenHeight -= app.getResources().getDimensionPixelSize(resourceId);
            }
        }
        Map<String, String> styles = new HashMap<>();
        styles.put("position", "absolute");
        // Width and height are both scaled against the viewport width, so the height uses the same
        // ratio as the width.
        styles.put("width", String.valueOf(WXViewUtils.getWebPxByWidth(screenWidth, getViewPortWidth())));
        styles.put("height", String.valueOf(WXViewUtils.getWebPxByWidth(screenHeight, getViewPortWidth())));
        styles.put("top", "0");
        return styles;
    }

    /**
     * Dispatches on the hash code of the name; the one case calls the parent getDefaultStyle, and
     * any other name throws InstantReloadException.
     */
    public static Object ipc$super(WXMaskDomObject object, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case 1327086434:
                    return object.super$getDefaultStyle();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/alibaba/aliweex/adapter/component/dom/WXMaskDomObject"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the generic T lets a checked throwable escape without being declared or wrapped;
     * the RuntimeException return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot use super, so this bridge gives ipc$super access to the parent
     * implementation.
     */
    private Map super$getDefaultStyle() {
        return super.getDefaultStyle();
    }
}
