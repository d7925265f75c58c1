/*
 * Asks an optional speed-edition class, found by reflection at run time, whether the host is in
 * "nextLaunch" mode, and reports false whenever that class, its method or the call is unavailable.
 */
package com.ali.money.shield.mssdk.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class TaoBaoNextLauncherHelper {
    public static transient IpChange $ipChange;

    public static Boolean isTaobaoNextLauncher(Context context) {
        boolean bBool = false;
        try {
            Class<?> clazz = Class.forName("com.taobao.android.speed.TBSpeed");
            if(clazz != null) {
                Method method = clazz.getDeclaredMethod("isSpeedEdition", Context.class, String.class);
                // The static method is invoked with a null receiver, and its result is unboxed.
                // Any failure, including a missing class or method or a null result, is caught
                // below and leaves the answer false.
                bBool = (Boolean)method.invoke(null, context, "nextLaunch");
                LogUtil.info("MS-SDK", "nextLaunch = " + bBool);
            }

        } catch (Exception e) {
            LogUtil.error("MS-SDK", "isTaobaoNextLauncher : " + e.getMessage());
        }
        return bBool;
    }
}
