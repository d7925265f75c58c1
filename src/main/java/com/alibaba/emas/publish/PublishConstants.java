/*
 * String constants for publish step names, two-digit result codes with their messages, publish
 * types, channel names and module tags. The fields are public static but not final, so any code
 * can reassign them at runtime. Code values repeat across groups: "01" is shared by CODE_ERROR_01,
 * CODE_POD_ERROR_01 and CODE_POP_ERROR, so a code alone does not identify its failure.
 */
package com.alibaba.emas.publish;

public class PublishConstants {

    public static String UPDATE_NOTIFY_STEP = "update_notify";

    public static String UPDATE_CONFIRM_STEP = "update_confirm";

    public static String ACTIVE_SEND_MTOP_STEP = "active_send_mtop";

    public static String HIT_PEAK_SHAVING_STEP = "hit_peak_shaving";

    public static String ACCS_RECEIVE_STEP = "accs_receive";

    public static String ACCS_PARSE_STEP = "accs_parse";

    public static String POP_CONFIRM_STEP = "pop_confirm";

    public static String CANCEL_STEP = "cancel";

    public static String PEAK_SHAVING_STEP = "peak_shaving";

    /**
     * "00" is the single success code; every other code in this class signals an error.
     */
    public static String CODE_SUCCESS = "00";

    public static String CODE_ERROR_01 = "01";

    public static String EMPTY_CONTENT_MESSAGE = "内容为空";

    public static String CODE_ERROR_02 = "02";

    public static String EMPTY_DATA_MESSAGE = "data为空";

    /**
     * ACCS 解析出错
     */
    public static String CODE_ACCS_JSON_ERROR = "06";

    public static String ACCS_JSON_ERROR = "accsJsonError";


    /**
     * ACCS Data为空
     */
    public static String CODE_ACCS_EMPTY_DATA = "07";

    public static String ACCS_EMPTY_DATA_MESSAGE = "accs data为空";


    /**
     * Same values as CODE_ERROR_01 and CODE_ERROR_02, but used with the pod messages below.
     */
    public static String CODE_POD_ERROR_01 = "01";

    public static String POD_PARSE_ERROR_MESSAGE = "pod 解析出错";

    public static String CODE_POD_ERROR_02 = "02";

    public static String POD_EMPTY_CONTENT_MESSAGE = "内容为空";

    public static String CODE_VALIDATION_ERROR = "03";

    public static String POST_PARSE_VALIDATION_FAILED_MESSAGE = "解析完成后校验失败";

    public static String CODE_POP_ERROR = "01";

    public static String POP_INFO_NOT_FOUND_MESSAGE = "cannot find pop info";

    /**
     * 弹框发布
     */
    public static String POP_LAYER_TYPE = "POPLAYER";

    /**
     * 全量发布
     */
    public static String SLIDE_TYPE = "SLIDE";

    /**
     * NOTICE completes the publish type values alongside POPLAYER and SLIDE.
     */
    public static String NOTICE_TYPE = "NOTICE";

    public static String EMAS_PUBLISH_MODULE = "EMAS_PUBLISH";

    public static String MTOP_CHANNEL = "MTOP";

    public static String ACCS_CHANNEL = "ACCS";

    public static String MODULE_TAG = "emas_publish";

    public static String UPDATE_ACTION = "update";

    public static String UPDATE_PARSE_ACTION = "update_parse";
}
