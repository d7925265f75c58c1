/*
 * Shared constants for consultation orders: integer order-state codes and string keys, including
 * the extra name used to pass a category code.
 */
package com.taobao.selvodor.dr.utils;

public class ConsultUtils {

    // 抢单的问诊类型
    public static final int ORDER_IS_ROBED = 1;
    // 抢单但未问诊的单子类型
    public static final int ORDER_IS_ROBED_AND_NOT_ANSWER = 2;
    // 待接单的问诊类型
    public static final int ORDER_IS_WAITING_TO_ROB = 4;


    /**
     * String identifiers for consultation and prescription kinds.
     */
    public static final String QUICK_VOICE_CALL = "quick_voice_call";
    public static final String QUICK_IMAGE_TEXT = "quick_image_text";
    public static final String ADVISORY_PAID = "advisory_paid";
    public static final String PRESCRIBE_DETAIL_URL = "prescribe_detail_url";
    public static final String REVISIT_PRESCRIBE = "revisit_prescribe";

    public static final String CATEGORY_CODE_EXTRA = "categoryCode";
}
