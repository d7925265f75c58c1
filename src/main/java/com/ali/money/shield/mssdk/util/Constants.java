/*
 * Gathers constants shared across the SDK: the log tag, result codes, the package name, virus risk
 * levels and types, timeouts and scan delays. Most are compile-time constants, but
 * TIME_BEFORE_FIRST_APP_SCAN and isUsingCmd are mutable statics.
 */
package com.ali.money.shield.mssdk.util;

/**
 * 常量集中控制
 *
 */
public class Constants {

    public static final String MSSDK_RESULT_CLIENT_TYPE = "android";
    public static final int MSSDK_TASK_RESULT_NONE = 0;
    public static final int MSSDK_TASK_RESULT_OTHER_ERROR = -4;

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; the int product is widened to long.
     */
    public final static long MAX_FILE_SIZE = 100 * 1024 * 1024;

    public static final int MSSDK_MONEYSHIELD_INSTALLED = 1;
    public static final int MSSDK_MONEYSHIELD_NOT_FOUND = 0;

    public static final String TAG = "MS-SDK";

    public final static String ID = "id";

    public final static String MONEY_SHIELD_PACKAGE_NAME = "com.ali.money.shield";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day.
     */
    public final static long MILLISECOND_DAY = 86400000;

    // 各接口默认超时时间
    public final static int DEFAULT_OTHER_CHECK_TIMEOUT = 5000;// 5s

    /**
     * Seven days, 604,800,000 ms, computed in long because MILLISECOND_DAY is long.
     */
    public final static long CHECK_EXPIRED_TIME = MILLISECOND_DAY * 7;

    public final static String EXTRA_CTU = "ctu";

    public final static String EXTRA_OFFICIAL = "official";

    public final static String NETWORK_MTOP = "mtop";

    public final static String NETWORK_TOP = "top";

    /**
     * 定义病毒的风险级别: 高级别
     */
    public final static int VIRUS_RISK_LEVEL_HIGH = 1;

    /**
     * 定义病毒的风险级别: 低级别
     */
    public final static int VIRUS_RISK_LEVEL_LOW = 2;

    /**
     * 定义病毒的风险级别: 弱级别
     */
    public final static int VIRUS_RISK_LEVEL_WEAK = 3;

    /**
     * 定义病毒类型：仿冒应用
     */
    public final static int VIRUS_TYPE_FAKE_APP = 9;

    /**
     * 首次应用扫描前的等待时间（毫秒）
     */
    public static int TIME_BEFORE_FIRST_APP_SCAN = 5 * 1000;

    public static final boolean VIRUS_FORCE_RECHECK = true;

    public static final int REPORT_TYPE_SMS = 103;

    /**
     * 首次病毒扫描前的等待时间：一分钟
     */
    public final static long FIRST_VIRUS_SCAN_TIME = 60 * 1000;

    /**
     * 默认只取本地缓存结果
     */
    public final static int DEFAULT_CHECK_ONLY_CACHE = 1;

    public static boolean isUsingCmd = false;

}
