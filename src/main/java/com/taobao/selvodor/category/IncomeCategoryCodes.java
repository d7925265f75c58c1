/*
 * Holds a fixed lookup from Chinese income-detail category labels to category code strings, filled
 * once by a static initializer when the class loads.
 */
package com.taobao.selvodor.category;

import java.util.HashMap;

/**
 * 收入明细分类Code
 */
public class IncomeCategoryCodes {
    /**
     * Public and mutable, so callers can add entries; get on a label that is not listed returns
     * null.
     */
    public static HashMap<String, String> categoryCodes = new HashMap<>();

    static {
        categoryCodes.put("诊断收入", "FAMILY_DOCTOR_DIAGNOSIS");
        categoryCodes.put("服务费总计", "FAMILY_DOCTOR_ORDER_SUCCESS");
        categoryCodes.put("本月奖励", "FAMILY_DOCTOR_INCENTIVE");
        categoryCodes.put("差评扣减", "FAMILY_DOCTOR_COMMENT");
    }
}
