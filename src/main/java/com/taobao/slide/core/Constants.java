/*
 * Holds shared constants: result codes, HTTP method names, the charset name, property keys and
 * statistics types. Error codes are grouped in blocks of ten by stage: update at 1000, sync at
 * 1010, index at 1020, push at 1030 and match at 1040. Download codes in the nested Code class
 * start at 2000, so the two error sets never share a value.
 */
package com.taobao.slide.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    public static final int SUCCESS = 0;
    public static final String SDK_VERSION = "1.0.0";
    public static final String UTF_8 = "UTF-8";

    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";

    // 换量异常
    public static final int ERR_UPDATE_INIT = 1000; // 初始化失败

    public static final int ERR_UPDATE_PARSE = 1001; // 解析出错
    public static final int ERR_UPDATE_INVALID = 1002; // 下路content校验失败;

    // 同步异常
    public static final int ERR_SYNC_NETWORK = 1010; // 网络异常
    public static final int ERR_SYNC_EMPTY = 1011; // 返回信息为空
    public static final int ERR_SYNC_MD5 = 1012; // 下载校验md5失败
    public static final int ERR_SYNC_PARSE = 1013; // 解析失败

    // index
    public static final int ERR_INDEX_INVALID = 1020; // 下路index校验失败
    public static final int ERR_INDEX_APPKEY = 1021; // appkey不一致
    public static final int ERR_INDEX_VERSION = 1022; // 版本最大为已生效的最大
    public static final int ERR_INDEX_LOCALVER = 1023; // 版本最大 >  本地下载的最大

    public static final int ERR_PUSH_INVALID = 1030; // push 同步出错

    public static final int ERR_MATCH_POD_INVALID = 1040; // pod不存在
    public static final int ERR_MATCH_PEA_INVALID = 1041; // pea不存在
    public static final int ERR_MATCH_CONTROL_EXP = 1042; // 顶层动态变量解析失败
    public static final int ERR_MATCH_CONDITION_EXP = 1043; // 条件解析失败

    /**
     * The string values, not the field names, are the keys a lookup sees; for example
     * PROP_MANUFACTURER is "m_vendor".
     */
    public static final String PROP_APPVER = "app_ver";
    public static final String PROP_OSVER = "os_ver";
    public static final String PROP_TTID = "ttid";
    public static final String PROP_DIDHASH = "did_hash";
    public static final String PROP_MODEL = "m_model";
    public static final String PROP_BRAND = "m_brand";
    public static final String PROP_MANUFACTURER = "m_vendor";

    public static class Code {

        public static final int SUCCESS_DOWNLOAD = 0;

        // 下载异常
        public static final int ERR_DOWNLOAD_NETWORK = 2000; // 下载失败
        public static final int ERR_DOWNLOAD_VERIFY = 2001; // 校验失败
        public static final int ERR_DOWNLOAD_EXCEPTION = 2002; // 有异常抛出

        /**
         * SOURCE retention means the compiler drops this annotation, so it marks code only in
         * source and has no runtime effect; it declares no members.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {

        }
    }

    /**
     * These values 0 to 2 reuse numbers from the success codes, so a bare int does not show which
     * set it belongs to.
     */
    public static final int STAT_CLOSE_POD = 0; // 入口关闭
    public static final int STAT_MATCH = 1; // 入口匹配
    public static final int STAT_MATCH_RES = 2; // 资源匹配
}
