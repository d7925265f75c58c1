package com.ali.money.shield.mssdk.jsbridge;

import java.util.HashMap;

/**
 * You can register JS Api to other JS Bridge.
 */
public interface IHostJsBridgeHelper {

    /**
     * Returns false when registration with the host bridge fails; SecurityManagerJsBridge then
     * logs an error.
     */
    boolean registerJsApi2Host(HashMap<String, JsApiItem> jsApiList);

}
