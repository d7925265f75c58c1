/*
 * Shared constants for the config container: charsets, storage folder prefixes, status bit flags,
 * short field keys, separators, mtop result codes and error strings, retry limits, cache lifetimes
 * and broadcast names. The class holds no logic. The three SYS_STATUS values are distinct powers
 * of two (1, 2, 4), so they can be ORed into one int and tested with a mask. For example, 1 | 4 =
 * 5 sets both the callback and forced-update bits, and 5 & 2 == 0 shows the default-data bit is
 * clear.
 */
package com.taobao.wswitch.constant;

public class ConfigConstant {
	
	//1. 常量定义
	
	public static final String TAG = "ConfigContainer";
    public static final String DEFAULT_CHARSET = "UTF-8";//编码
    /**
     * ISO-8859-1 maps each byte 0–255 to exactly one char and back, so a byte array turned into a
     * String with it can be turned back into the same bytes.
     */
    public static final String GZIP_DEFAULT_CHARSET = "ISO-8859-1";//Gzip解压时默认字符集
    public static final String CDN_URL = "http://gw.alicdn.com/tfscom/";// CDN地址
    /**
     * Holds a %d placeholder, so it must go through String.format with an integer before it is
     * usable, unlike the plain CDN address above.
     */
    public static final String CDN_URL_DAILY = "http://img%d.daily.taobaocdn.net/tfscom";
    public static final String DEFAULT_FOLDER_PREFIX = "wswitch";// 文件夹前缀
    public static final String DEFAULT_FOLDER_PREFIX_V3 = "wswitch3"; // V3版本文件夹前缀
    public static final int BIZ_ID = 4097;
    public static final int HTTP_200_STATUS = 200;

    //2. 缓存字段定义
    
    /**
     * 系统状态参数，需要完成回调操作
     */
    public static final int SYS_STATUS_CALLBACK = 1;//二进制0X0000,0001
    /**
     * 系统状态参数，需要缓存默认配置数据
     */
    public static final int SYS_STATUS_DEF_ENCRYPTED = 2;//二进制0X0000,0010
    /**
     * 系统状态参数，需要强制更新缓存，而不考虑是否完全被更新过
     */
    public static final int SYS_STATUS_FORCE_UPDATE = 4;//二进制0X0000,0100
    
    public static final String VERSION_KEY = "v";// 配置版本
    public static final String CONFIG_TOKEN_KEY = "token";
    public static final String GROUP_KEY = "g";// 配置种类id
    public static final String GROUP_KEY_CUSTOMIZED = "group_key";// 配置种类id
    public static final String CONFIG_DATA_FIELD = "data";// 业务配置化key字段名
    public static final String CONFIG_EXT_ATTR = "extCfgAttrs"; // 配置数据文件的扩展属性
    public static final String CONFIG_KV_VALID_FIELD = "kcfgWithTimerMap"; // 配置数据文件的配置化key失效期属性
    
    /**
     * URI_KEY and XCMD_ACTION_UPDATE share the value "u". A string comparison cannot tell them
     * apart, only the place where each is read.
     */
    public static final String URI_KEY = "u";
    public static final String XCMD_ACTION_UPDATE = "u";
    public static final String XCMD_ACTION_FIELD = "f";
    public static final String XCMD_CV_ITEM_KEY = "X_CMD_V_CV";
    public static final String XCMD_AV_ITEM_KEY = "X_CMD_V_AV";
    public static final String MTOP_RESULT_KEY = "result";
    /** 默认配置值 **/
    public static final String DEFAULT_CONFIG_VALUE = "{}";
    public static final String COMMA_SEPARATOR = ",";
    /**
     * "|" and "$" are regex metacharacters, so passing these separators to String.split needs them
     * escaped or wrapped in Pattern.quote. Otherwise "|" splits between every character and "$"
     * matches only the end.
     */
    public static final String VERTICAL_LINE_SEPERATOR = "|";
    public static final String DOLLAR_SEPARATOR = "$";
    public static final String HYPHENS_SEPARATOR = "-";
    public static final String SLASH_SEPARATOR = "/";
    public static final String UNDER_LINE_SEPARATOR = "_";
    
    public static final String MTOP_CONFIG_TOKEN_CACHE_KEY = "l";
    public static final String MTOP_CONFIG_TOKEN_KEY = "t";
    
    public static final String CONFIG_TOKEN_FILE = "configcontainer_token";
    public static final String CONFIG_TOKEN_NEW_KEY = "configcontainer_token_1317593166";
    
    public static final String  CONFIG_CENTER_STORE = "ConfigCenterStore"; 
    
    // 数据回执的错误类型
    public static final String RECEIPT_CDN_FILE_DOWNLOAD_FAILED = "CDN_FILE_DOWNLOAD_FAILED";
    public static final String RECEIPT_CDN_FILE_PARSE_FAILED = "CDN_FILE_PARSE_FAILED";
    /**
     * Caps the err text sent with a receipt at 20480 characters (20 × 1024).
     */
    public static final int MAX_CONTENT_LENGTH = 20480; // 发起数据回执时，err最大长度
     
    /**mtop 返回码*/
    /** mtop成功返回码*/
    public static final int MTOP_RES_CODE_200 = 200;
    public static final int MTOP_RES_CODE_400 = 400;//数据格式非法
    public static final int MTOP_RES_CODE_401 = 401;//非法token
    public static final int MTOP_RES_CODE_100 = 100;//网络异常
    /**mtop 失败返回码*/
    public static final String MTOP_RERR_NORESULTS	= "MC_BIZ_NORESULTS";
    public static final String MTOP_RERR_SEXCEPTION	= "MC_BIZ_EXCEPTION";
    public static final String MTOP_RERR_UNREGISTER	= "MC_BIZ_UNREGISTER";
    
    /** 重试机制 **/
    public static final int REQUEST_DELAY_MILLISECONDS = 10000;// 重试间隔，单位毫秒
    /**
     * The loop and plain retry caps differ. Two retries apply where retries are meant to continue,
     * and one where a single extra attempt suffices.
     */
    public static final int MAX_LOOP_RETRY_TIME = 2;// 无限重试的最大次数
    public static final int MAX_RETRY_TIME = 1;// 一般重试的最大次数
    
    /** 缓存参数 **/
    public final static Long LOCAL_CONFIG_CACHE_TIME = 10 * 60 * 1000L;// 本地缓存超时时间，单位(毫秒)
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week. The config lifetime above is 10 × 60 ×
     * 1000 = 600,000 ms, ten minutes. Both are boxed Long, so comparing them to each other needs
     * equals or unboxing, not ==.
     */
    public final static Long LOCAL_TOKEN_CACHE_TIME = 7 * 24 * 60 * 60 * 1000L;// 本地缓存超时时间，单位(毫秒)
    /**
     * 60 × 1000 = 60,000 ms, one minute. It is an int rather than a Long, unlike the two cache
     * times above.
     */
    public static final int SET_ALLOW_UPDATE_FLAG_DELAY_MILLISECONDS = 60 * 1000;// 重新打开updateFlag的延迟，单位毫秒
    
    public static final String DEFAULT_ALLOW_UPDATE_FLAG= "DEFAULT_ALLOW_UPDATE_FLAG";
    
    //3. 广播参数定义
    
    public static final String BROADCAST_MSG_NOTIFY = "com.taobao.taobao.config.update.notify";// 广播消息通知内容
    public static final String BROADCAST_TYPE_SUFFIX = ".type";// 广播类型后缀
    public static final String BROADCAST_TYPE_LOAD = "load";// 广播类型：加载
    public static final String BROADCAST_TYPE_UPDATE = "update";// 广播类型：更新
}
