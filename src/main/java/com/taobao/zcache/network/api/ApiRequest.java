/*
 * Holds request parameters in two hash maps and a security flag that defaults to false.
 */
package com.taobao.zcache.network.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Api Request Package
 */
public class ApiRequest {
    public ApiRequest() {
    }

    private Map<String, String> params;
    private Map<String, String> dataParams;
    private boolean isSec = false;

    {
        // The instance initializer runs before the empty constructor body, so both maps exist on
        // every new instance.
        params = new HashMap<>();
        dataParams = new HashMap<>();
    }
}
