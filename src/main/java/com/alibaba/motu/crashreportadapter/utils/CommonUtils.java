/*
 * Picks a record's reported business type: the custom string wins over the enum's string form, and
 * null is returned when neither is set.
 */
package com.alibaba.motu.crashreportadapter.utils;

import com.alibaba.motu.crashreportadapter.module.AdapterBaseModule;

public class CommonUtils {

    public static String getBusinessType(AdapterBaseModule module){
        String businessType = null;
        if(module.customizeBusinessType != null){
            businessType = module.customizeBusinessType;
        }else if(module.businessType != null){
            businessType = String.valueOf(module.businessType);
        }
        return businessType;
    }
}
