/*
 * Callback that receives the confirmed picker dialog and its year, one-based month and one-based
 * day.
 */
package com.taobao.ecoupon.view;

public interface DateConfirmListener {
    void onClick(DatePickerDialog dialog, int year, int month, int day);
}
