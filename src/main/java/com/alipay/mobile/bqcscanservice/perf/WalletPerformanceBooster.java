/*
 * Invokes a named public static method on a booster class that is looked up by name at runtime,
 * passing the caller's parameter types and values. The four checked reflection failures are caught
 * and their messages logged under TAG, so they are not rethrown to the caller.
 */
package com.alipay.mobile.bqcscanservice.perf;

import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wallet performance utilities. 
 * This utility helps to call MTK performance boost APIs.
 *
 */
public class WalletPerformanceBooster {
    public static transient IpChange $ipChange;

    public static final String TAG = "WalletPerformanceBooster";

    /**
     * Calls a static method of the MTK booster class by reflection.
     */
    public static void execute (String methodName, Class[] paramTypes, Object[] paramValues)
    {
        // The class is resolved on every call. If it is absent at runtime, ClassNotFoundException
        // is logged and the call has no effect.
        String clsName = "com.alipay.mobile.bqcscanservice.perf.mtk.MtkPpsBooster";
        try {
            Class<?> buryClass = Class.forName(clsName);
            // getMethod finds only public methods, and paramTypes must match the declared
            // parameter types exactly.
            Method method = buryClass.getMethod(methodName, paramTypes);
            // A null receiver works only for static methods. An exception thrown by the target
            // arrives wrapped in InvocationTargetException, and the wrapper's message is what gets
            // logged.
            method.invoke(null, paramValues);
        } catch (IllegalAccessException e) {
            MPaasLogger.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            MPaasLogger.e(TAG, e.getMessage());
        } catch (ClassNotFoundException e) {
            MPaasLogger.e(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            MPaasLogger.e(TAG, e.getMessage());
        }
    }
}
