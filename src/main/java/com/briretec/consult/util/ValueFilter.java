/*
 * Accepts a non-empty value only if it is not blacklisted and, when a whitelist is given, is on
 * it. A null or empty whitelist allows everything not blacklisted.
 */
package com.briretec.consult.util;

import android.text.TextUtils;

import java.util.List;

/**
 * @coms 问诊参数过滤
 */
public class ValueFilter {
    /**
     * 白名单
     * 黑名单
     */
    public static boolean isAllowed(String value, List<String> allow, List<String> disallow){
        if(TextUtils.isEmpty(value))
            return false;

        // The blacklist wins: value "a" with allow ["a"] and disallow ["a"] is rejected.
        if(null != disallow && disallow.contains(value)){
            return false;
        }
        if(null != allow && allow.size() > 0){
            if(allow.contains(value)){
                return true;
            }
            else{
                return false;
            }
        }

        return true;
    }
}
