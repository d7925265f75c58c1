/*
 * Enumerates order kinds, maps an order string and category string onto them, and tells which
 * kinds are telephone orders.
 */
package com.taobao.ecoupon.constants;

public enum OrderCategory {

    ORDER_QUICK,
    ORDER_IMAGE_TEXT,
    ORDER_TELEPHONE,
    ORDER_CONFIDE,
    ORDER_VOLUNTEER,
    ORDER_PRESCRIBE,
    ORDER_EMERGENCY_TELEPHONE,
    ORDER_EMERGENCY_IMAGE_TEXT;

    /**
     * Branch order matters: advisory_paid with image_text_volunteer is tested before plain
     * advisory_paid, so any other category gives ORDER_IMAGE_TEXT. Category is read only there. A
     * null or unmatched order also yields ORDER_IMAGE_TEXT.
     */
    public static OrderCategory readFromDTO(String order, String category) {
        if ("advisory_paid".equals(order)
                && "image_text_volunteer".equals(category)) {
            return ORDER_VOLUNTEER;
        } else if ("revisit_prescribe".equals(order)) {
            return ORDER_PRESCRIBE;
        } else if ("confide_telephone".equals(order)) {
            return ORDER_CONFIDE;
        } else if ("solution_telephone".equals(order)) {
            return ORDER_CONFIDE;
        } else if ("advisory_telephone".equals(order)) {
            return ORDER_TELEPHONE;
        } else if ("advisory_paid".equals(order)) {
            return ORDER_IMAGE_TEXT;
        } else if ("quick_image_text".equals(order)) {
            return ORDER_QUICK;
        } else if ("quick_voice_call".equals(order)) {
            return ORDER_QUICK;
        } else if ("quick_preferential".equals(order)) {
            return ORDER_QUICK;
        } else if ("emergency_telephone".equals(order)) {
            return ORDER_EMERGENCY_TELEPHONE;
        } else if ("emergency_image_text".equals(order)) {
            return ORDER_EMERGENCY_IMAGE_TEXT;
        }
        return ORDER_IMAGE_TEXT;
    }

    /**
     * Only these three count; ORDER_QUICK is excluded even though quick_voice_call maps to it.
     */
    public boolean isTelephone() {
        return this == ORDER_CONFIDE || this == ORDER_TELEPHONE || this == ORDER_EMERGENCY_TELEPHONE;
    }
}
