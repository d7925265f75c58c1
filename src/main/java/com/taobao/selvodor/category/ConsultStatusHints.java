/*
 * Maps a consultation status code to the hint text shown for it. Most texts come from string
 * resources, and the accept time or patient name is formatted into some of them. Null, empty and
 * unrecognised statuses all yield an empty string, and matching uses exact, case-sensitive equals.
 */
package com.taobao.selvodor.category;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.selvodor.dr.consult.ConsultResources;

/**
 * 获取咨询状态对应的描述文字
 */

public class ConsultStatusHints {

    /**
     * The context is used only for resource lookups, so it is not touched when status is empty or
     * unknown, or when a waiting consult has a countdown.
     */
    public static String getStatusHint(Context context, String status, String patientName, String acceptTime, boolean countdown) {
        // The isEmpty check comes first, which guarantees status is non-null for the equals calls
        // below.
        if (TextUtils.isEmpty(status)) {
            return "";
        } else if (status.equals("SUBMITED_WAITPAY")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_submited_waitpay);
        } else if (status.equals("WAIT_DIAGNOSE")) {
            // While a countdown runs, the hint is a fixed literal rather than a resource, and
            // acceptTime is ignored.
            if (countdown) {
                return "请在倒计时结束前进行回复";
            } else {
                return String.format(context.getString(ConsultResources.string.selvodor_dr_consult_hint_wait_diagnose), acceptTime);
            }
        } else if (status.equals("DIAGNOSING")) {
            return String.format(context.getString(ConsultResources.string.selvodor_dr_consult_hint_diagnosing), patientName);
        } else if (status.equals("DIAGNOSED")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_diagnosed);
        } else if (status.equals("CANCELED")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_canceled);
        } else if (status.equals("REFUNDED_BUYER")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_refunded_buyer);
        } else if (status.equals("REFUNDED_SELLER")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_refunded_seller);
        } else if (status.equals("REFUNDED_SYSTEM")) {
            return context.getString(ConsultResources.string.selvodor_dr_consult_hint_refunded_system);
        }

        return "";
    }
}
