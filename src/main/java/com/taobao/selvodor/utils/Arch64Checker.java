/*
 * Reports eligibility only when the configured ABI string is exactly "64" and the device bitness
 * lookup returns anything other than 8.
 */
package com.taobao.selvodor.utils;

import android.content.Context;

import com.taobao.selvodor.GlobalConfig;

public class Arch64Checker {

    public static boolean isEligible(Context context){
        if("64".equals(GlobalConfig.getAbiBits())){
            if(DeviceTypeProvider.getBitness(context) != 8)
                return true;
        }
        return false;
    }
}
