package com.taobao.selvodor.view;

public interface TimePickerListener {
    /**
     * 选中时间后回调
     *
     * @param dialog
     * @param hour
     * @param minute
     */
    void onPick(TimePickerDialog dialog, int hour, int minute);

    /**
     * 取消选择时间的回调
     */
    void onCancel();
}
