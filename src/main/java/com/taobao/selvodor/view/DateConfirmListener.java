/*
 * Callback taking a DatePickerDialog plus year, month and day values.
 */
package com.taobao.selvodor.view;

public interface DateConfirmListener {
    void onClick(final DatePickerDialog dialog, final int year, final int month, final int days);
}
