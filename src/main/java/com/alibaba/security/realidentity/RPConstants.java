/*
 * Shared string keys, limits and state codes for the identity SDK. The keys name values passed
 * between components, so changing a key's text breaks any reader that still uses the old one.
 */
package com.alibaba.security.realidentity;

/**
 * RP Constants
 *
 */

public class RPConstants {

    public static final String SDK_NAME = "tbrpsdk";
    public static final String URL_KEY = "url";
    public static final String TOKEN_KEY = "token";
    public static final String USE_WINDVANE_KEY = "useWindvane";
    /**
     * 平台名参数
     */
    public static final String PLATFORM_NAME = "ExampleCorp";

    // Bitmap
    public static final String BIG_IMAGE_KEY = "bigImage";
    public static final String LOCAL_IMAGE_KEY = "localImage";
    public static final String GLOBAL_IMAGE_KEY = "globalImage";
    public static final String ORIGINAL_IMAGE_KEY = "originalImage";
    public static final String ACTION_IMAGE_KEY = "actionImage";
    public static final String ACTION_FINISH_BIOMETRICS_KEY = "KEY_ACTION_FINISH_BIOMETRICS";
    public static final String ACTION_RESTART_BIOMETRICS_KEY = "KEY_ACTION_RESTART_BIOMETRICS";
    public static final String ERROR_DETECT_KEY = "KEY_ERROR_DETECT_K";
    public static final String ERROR_DETECT_MSG_KEY = "KEY_ERROR_DETECT_MSG_K";
    public static final String ACTION_SO_FINISH_KEY = "KEY_ACTION_SO_FINISH";
    public static final int MAX_RETRY_COUNT = 5;
    /**
     * Four distinct state codes, 0 to 3; a new state needs a value not already used.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    //本地缓存文件夹名
    public static final String LOCAL_CACHE_DIR_NAME = "rpsdk_local_cache";
}
