/*
 * Static-only helper that reads a string resource through the global application's context.
 */
package com.taobao.mobile.dipei.util;

import com.taobao.selvodor.GlobalConfig;

public class BuiltConfig {

    private BuiltConfig() {}
    
    public static String getString(int configResId) {
        return GlobalConfig.getApplication().getApplicationContext().getString(configResId);
    }
}
