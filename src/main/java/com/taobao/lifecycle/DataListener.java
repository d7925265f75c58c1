/*
 * Callback that receives a map of key/value data from a bridge.
 */
package com.taobao.lifecycle;

import java.util.Map;

public interface DataListener {
    void onData(Map<String, Object> data);
}
