/*
 * Index layout for a daily time-slot table. The morning title is at 0 with slots 1-10, the
 * afternoon title at 11 with slots 12-21, and the evening title at 22 with slots 23-28. Also holds
 * the intent keys and a request code for the time selection screen.
 */
package com.taobao.selvodor.dr.utils;

public interface StConstants {

    /**
     * 上午时间段
     */
    int INDEX_MORNING_START = 1;
    int INDEX_MORNING_END = 10;
    int MORNING_TIME_SEG_NUM = 10;
    /**
     * 上午时间标题栏
     */
    int INDEX_MORNING_TITLE = 0;

    /**
     * Kinds of selected cell: a time slot, a title row, or invalid.
     */
    int SELECT_TIME_TYPE_TIME_SEG = 1;
    int SELECT_TIME_TYPE_TITLE = 0;
    int SELECT_TIME_TYPE_INVALID = -1;

    /**
     * 下午时间段
     */
    int INDEX_AFTERNOON_START = 12;
    int INDEX_AFTERNOON_END = 21;

    int AFTERNOON_TIME_SEG_NUM = 10;

    int INDEX_INVALID = -1;
    /**
     * 下午时间标题栏
     */
    int INDEX_AFTERNOON_TITLE = 11;

    /**
     * 晚间时间段
     */
    int INDEX_EVENING_START = 23;
    int INDEX_EVENING_END = 28;

    /**
     * 晚间时间标题栏
     */
    int INDEX_EVENING_TITLE = 22;
    int EVENING_TIME_SEG_NUM = 6;

    int ALL_DAY_SELECT = 3;

    /**
     * Intent extra keys.
     */
    String WHICH_DAY = "which_day";
    int WEEK_DAY_NUM = 7;
    String DAY_INDEX = "day_index";
    /**
     * request code
     */
    int REQUEST_CODE_SELECT_TIME = 1;

    /**
     * intent result data
     */
    String SELECTED_TIME = "selected_time";

    String SELECTED_TIME_ALL = "select_time_result";

    int NEED_SHOW_MAX_SEG_NUM = 2;
}
