// Stand-in for the rule-delivery SDK's device bucket hash (the same as CommonUtil.hash).
package com.taobao.slide.util;

public class HashUtil {
    public static long hash(String value) {
        return CommonUtil.hash(value);
    }
}
