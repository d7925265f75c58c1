/*
 * Contract for objects that decide whether to report and that supply string parameters.
 */
package com.taobao.selvodor.util;

import java.util.Map;

public interface ParamsProvider {
    boolean shouldReport();

    Map<String, String> getParams();
}
