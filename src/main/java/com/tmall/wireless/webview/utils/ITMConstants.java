/*
 * Shared string keys and integer codes for the webview layer, added to those inherited from
 * ITMBaseConstants; as interface fields they are implicitly public static final. The groups cover
 * titles, feedback and image intents, login and subscribe results, source codes, custom modules,
 * pickup addresses and size assistant data.
 */
package com.tmall.wireless.webview.utils;

import com.tmall.wireless.common.core.ITMBaseConstants;

public interface ITMConstants extends ITMBaseConstants {

    String PRE_TITLE_WHEN_NEW_TAB_WEB = "preTitle";
    String KEY_TITLE = "title";
    String WEB_MIMETYPE_HTML = "text/html";

    // 意见反馈（投诉）
    String KEY_INTENT_FORCE_WAP = "key_intent_force_wap";
    String KEY_INTENT_FEEDBACKSRC = "key_intent_feedback_src";
    String TMALL_FEEDBACK_ENTRY_FILTER = "questionnaire";
    String TMALL_SHOW_FEEDBACK_BUTTON_IN_BOTTOM_CONFIG = "showFeedbackButtonInBottom";
    String KEY_INTENT_POST_IMAGE = "key_intent_post_image";
    String KEY_INTENT_IMAGE_RESULT = "key_intent_image_result";
    String KEY_INTENT_CAMEAR_IMAGE = "key_intent_camear_image";
    String KEY_INTENT_NO_REGULATION = "key_intent_no_regulation";
    String KEY_INTENT_SUBSCRIBE_INFO = "key_intent_subscribe_info";
    String KEY_INTENT_LOGIN_RESULT = "key_intent_login_result";
    String KEY_LOGIN_SUCESS = "key_login_sucess";

    /**
     * Source codes 1 to 5 for the "from" parameter; they are distinct only within this group.
     */
    int VALUE_FROM_SINA_WEIBO = 0x1;
    int VALUE_FROM_TENCENT_WEIBO = 0x2;
    int VALUE_FROM_WEIXIN = 0x3;
    int VALUE_FROM_LAIWANG = 0x4;
    int VALUE_FROM_LAIWANG_DINA = 0x5;
    String PARAM_FROM = "from";

    // 自定义模块类型
    String KEY_INTENT_CUSTOMIZE_MODULE_INFO = "key_intent_customize_module_info";
    String KEY_STATION_PICK_ADDRESS_ID = "station_pick_address_id";
    String KEY_STATION_PICK_DELIVERY_ADDRESS_ID = "deliveryAddressId";

    /**
     * Codes overlap across groups. For example, 0x3 here also equals VALUE_FROM_WEIXIN, and the
     * 0x1 and 0x2 result codes below equal other source codes. Compare each code only within its
     * own context, such as a single request's result.
     */
    int RESULT_CODE_CUSTOMIZE_MODULE_OK = 0x3;
    // 尺码助手相关信息
    String PARAM_USER_ID = "user_id";
    String PARAM_SIZE_PERSONAL_SIZE_ROLE_ID = "size_role";
    String PARAM_SIZE_PERSONAL_SIZE_EDIT_INFO = "size_info";
    String KEY_INTENT_SIZE_EDIT_INFO_DO = "key_intent_size_edit_info_do";
    int RESULT_CODE_SIZE_INFO_EDIT_OK = 0x1;

    int RESULT_CODE_SUBSCRIBE_OK = 0x2;
}
