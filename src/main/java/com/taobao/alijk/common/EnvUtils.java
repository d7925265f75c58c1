/*
 * Reports whether the global app environment is anything other than online.
 */
package com.taobao.alijk.common;

import com.taobao.selvodor.GlobalConfig;

public class EnvUtils {

    public static boolean isNotOnline(){
        return GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE;
    }
}
