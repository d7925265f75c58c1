/*
 * Shared constants for the advertising code: preference file and key names, one-letter ad type
 * tags, thread and request codes, file status codes, and a default size and wait time.
 */
package com.taobao.selvodor.utils;

public interface AdvertiseConstants {
    public static final String ADVERTISE_PREFERENCE = "advertise_preference";
    public static final String ADVERTISE_SHOWN_TIMES = "advertise_shown_times";
    /**
     * File status codes use 0 for success or presence and -1 for failure or absence.
     */
    public static final int FILE_EXIST = 0;
    public static final int FILE_NOT_EXIST = -1;
    public static final int FLASH_THREAD = 1;
    public static final String FLOATING_ADVERTISE = "f";
    public static final int FLOATING_ADVERTISE_HEIGHT = 400;
    public static final int FLOATING_ADVERTISE_WIDTH = 290;
    public static final int FLOATING_THREAD = 2;
    public static final String LAST_ADVERTISE_DAY = "last_advertise_day";
    public static final int LOADING_IMAGE_REQUEST = 1;
    public static final int LOAD_FILE_FAILED = -1;
    public static final int LOAD_FILE_SUCCESS = 0;
    public static final int NEED_DECODE_FLASH_BITMAP = 1;
    public static final int NEED_DECODE_FLOATING_BITMAP = 2;
    public static final String SPLASH_ADVERTISE = "s";
    public static final String SPLASH_WAIT_ADVERTISE_TIME_MS = "splash_wait_advertise_time_ms";
    /**
     * A wait time in milliseconds, 1000 here, that shares its wording with the splash wait
     * preference key.
     */
    public static final int WAIT_ADVERTISE_READY_DEFAULT_TIME_MS = 1000;
    public static final int WRITE_FILE_FAILED = -1;
    public static final int WRITE_FILE_SUCCESS = 0;
}
