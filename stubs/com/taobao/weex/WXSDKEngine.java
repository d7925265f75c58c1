// Stand-in for Weex's WXSDKEngine (com.taobao.weex): the modules pages may call, by name, and the
// host's navigation bar. There is no JS engine; WXSDKInstance.callModuleMethod plays the page.
package com.taobao.weex;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static IActivityNavBarSetter activityNavBarSetter;

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            return false;
        }
        modules.put(name, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }

    public static void addCustomOptions(String key, String value) {
        WXEnvironment.addCustomOptions(key, value);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        activityNavBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return activityNavBarSetter;
    }
}
