/*
 * Detects the OS brand by reflection on a vendor build class. It returns false when the class or
 * method is missing, or when any reflective call fails.
 */
package com.taobao.selvodor.utils;

import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Method;

public class HarmonyOsChecker {
    //判断是否是鸿蒙系统
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader =  buildExClass.getClassLoader();
            LogFacade.info("AhFlutterUtils", "isHarmonyOS classLoader: " + classLoader);
            // The brand is queried only when the class's loader has no parent; otherwise the
            // method falls through to false.
            if (classLoader != null && classLoader.getParent() == null) {
                // If getOsBrand is static, the receiver argument is ignored. Its result is
                // compared against a fixed brand literal.
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
            LogFacade.error("AhFlutterUtils", "isHarmonyOS Exception:" + e.getMessage());
            return false;
        }
        return false;
    }
}
