/*
 * Null-tolerant readers for the callbackId and data arguments of a Dart method call, used by both
 * base classes to choose the dispatch path and to pull out the payload.
 */
package com.uc.platform.flutter.base;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description: dartMethodCall兼容取值封装
 */

class MethodCallArgs {

    public static boolean hasCallbackId(MethodCall call) {
        if (call == null) {
            return false;
        }
        return call.hasArgument("callbackId");
    }

    public static int getCallbackId(MethodCall call) {
        if (call == null) {
            throw new RuntimeException("method call should not be null!");
        }
        if (!call.hasArgument("callbackId")) {
            // Returns -1 when the argument is absent, though the base classes only call this after
            // hasCallbackId returned true.
            return -1;
        } else {
            return call.argument("callbackId");
        }
    }


    public static Map getData(MethodCall call) {
        if (call == null) {
            throw new RuntimeException("method call should not be null!");
        }
        if (!call.hasArgument("data")) {
            return new TreeMap();
        } else {
            return call.argument("data");
        }
    }


}
