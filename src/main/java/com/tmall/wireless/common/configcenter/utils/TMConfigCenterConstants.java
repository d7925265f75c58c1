/*
 * Gathers the constants the config-center utilities share: a log tag, a UT id and name, the
 * platform string, the URL suffix, the config key, a URL placeholder, download-list column names
 * and a CDN prefix. Each is a compile-time constant and nothing here computes values.
 */
package com.tmall.wireless.common.configcenter.utils;

/**
 * 配置中心常量
 */
public final class TMConfigCenterConstants {

    public static final String LOG_TAG = "TMConfigCenter";

    public static final int TM_CONFIG_CENTER_UT_ID = 900001;
    public static final String TM_CONFIG_CENTER_UT_NAME = "Page_Minsk";

    public static final String PLATFORM = "android";

    public static final String URL_SUFFIX = ".json";
    /**
     * 配置中心读取配置的Key
     */
    public static final String CONFIG_NAME = "conf-online-tmall";

    /**
     * 文件版本的占位符
     */
    public static final String URL_VERSION_HOLDER = "#version#";

    /**
     * 配置文件下载列表的相关列名
     */
    public static final String COLUMN_MODULE_NAME = "name";
    public static final String COLUMN_MODULE_CONTENT = "content";
    public static final String COLUMN_MODULE_JSON = "json";

    /**
     * File-level column names, kept apart from the module-level names above.
     */
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_FILE_VERSION = "version";
    public static final String COLUMN_FILE_DOWNLOAD = "download";
    public static final String COLUMN_FILE_URL = "url";

    /**
     * 降级时使用的 CDN 地址前缀
     */
    public static final String DEGRADE_CDN_URL = "https://config-cdn.example/source/";
}
