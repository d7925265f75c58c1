/*
 * Receives the reply map of a bridge action, as success or as error.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import java.util.Map;

public interface ResultCallback {

    void onSuccess(Map<String, Object> data);

    void onError(Map<String, Object> data);

}
