/*
 * Static checks over consultation channel codes and order status strings, plus a duration
 * formatter. Each check is an exact, case-sensitive string match and returns false for null.
 * isStoppedStatus builds on isRefundedStatus, so a refund status added there also counts as
 * stopped.
 */
package com.briretec.consult.util;

/**
 * @coms 问诊状态工具类
 */
public class ConsultStatusUtils {
    public static int pageSize = 10;

    /**
     * Takes seconds; any partial minute rounds up, and 60 rounded minutes carry into an hour.
     * Example: 125 gives m=2, the leftover 5 seconds bump it to 3, and the output is "3". 3599
     * gives m=59, which is bumped to 60 and carried to h=1, so the output is "1". An input of 0
     * gives an empty string.
     */
    public static String formatDuration(long duration) {
        long h = duration / 3600;
        long m = duration % 3600 / 60;

        // 不足1分钟按1分钟计算
        if (duration % 3600 % 60 > 0) {
            m++;
        }

        // 60分钟==1时
        if (m == 60) {
            m = 0;
            h++;
        }

        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(h).append("");
        }
        if (m > 0) {
            sb.append(m).append("");
        }
        return sb.toString();
    }


    public static boolean isTelephoneChannel(String channel){
        return "advisory_telephone".equals(channel) ||
                "confide_telephone".equals(channel) ||
                "solution_telephone".equals(channel) ||
                "emergency_telephone".equals(channel);
    }

    public static boolean isQuickChannel(String channel){
        return "quick_voice_call".equals(channel) ||
                "quick_image_text".equals(channel) ||
                "quick_preferential".equals(channel);
    }

    /**
     * emergency_telephone is also listed as a telephone channel, so both checks can be true for
     * it.
     */
    public static boolean isEmergencyChannel(String channel){
        return "emergency_image_text".equals(channel) ||
                "emergency_telephone".equals(channel);
    }

    /**
     * 是否是有效的订单状态
     */
    public static boolean isActiveOrderStatus(String orderStatus){
        return "DIAGNOSED".equals(orderStatus)
                || "REFUNDED_BUYER".equals(orderStatus)
                || "REFUNDED_SELLER".equals(orderStatus)
                || "REFUNDED_SYSTEM".equals(orderStatus)
                || "REFUNDED".equals(orderStatus)
                || "REFUNDING".equals(orderStatus)
                || "CANCELED".equals(orderStatus)
                || "PAID".equals(orderStatus);
    }


    /**
     * 是否已退款
     */
    public static boolean isRefundedStatus(String orderStatus){
        return  "REFUNDED_BUYER".equals(orderStatus)
                || "REFUNDED_SELLER".equals(orderStatus)
                || "REFUNDED_SYSTEM".equals(orderStatus)
                || "REFUNDED".equals(orderStatus);
    }

    /**
     * 问诊是否已结束（已完成、已取消或已退款）
     */
    public static boolean isStoppedStatus(String orderStatus){
        return "DIAGNOSED".equals(orderStatus)
                || "CANCELED".equals(orderStatus)
                || isRefundedStatus(orderStatus);
    }
}
