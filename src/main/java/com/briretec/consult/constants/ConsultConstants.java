/*
 * Shared constants for the consultation screens: int codes for inquiry type, message sender,
 * prescription status and media type, role names, string order-status codes, and the string keys
 * used for config groups, request parameters and intent extras. All are compile-time constants, so
 * code that uses them gets the value copied in at compile time and must be rebuilt after a change.
 * Keys are plain strings, so two constants with the same value name the same entry wherever they
 * are used as keys.
 */
package com.briretec.consult.constants;

/**
 * 问诊相关
 */

public class ConsultConstants {

    /**
     * Inquiry type codes; an int compared against these matches only 1 or 2.
     */
    public static final int INQUIRY_TYPE_FAST = 1;
    public static final int INQUIRY_TYPE_EXPERT = 2;

    public static final String ROLE_DOCTOR = "doctor";
    public static final String ROLE_PATIENT = "patient";
    public static final String ROLE_SYSTEM = "system";


    /**
     * Sender codes are 1 for self and 2 and 3 below; they are distinct, so a sender value matches
     * at most one of them.
     */
    public static final int SENDER_TYPE_SELF = 1;

    /**
     * 消息发送方：来自网络
     */
    public static final int SENDER_TYPE_OTHER = 2;

    /**
     * 消息发送方：来自系统（保留）
     */
    public static final int SENDER_TYPE_SYSTEM = 3;

    /**
     * Prescription status codes are not contiguous: valid is 1 and expired is 4, so a range check
     * between them cannot stand in for comparing each value.
     */
    public static final int PRESCRIPTION_STATUS_VALID = 1;

    public static final int PRESCRIPTION_STATUS_EXPIRED = 4;

    /**
     * Media type codes reuse the ints 1 and 2 also used by the sender and status codes, so a code
     * only means something in its own field.
     */
    public static final int MEDIAL_INFO_TYPE_IMAGE = 1;

    public static final int MEDIAL_INFO_TYPE_AUDIO = 2;

    /**
     * 等待诊断
     */
    public static final String WAIT_DIAGNOSE = "WAIT_DIAGNOSE";

    /**
     * 待提交处方
     */
    public static final String DIAGNOSING = "DIAGNOSING";

    /**
     * 待支付
     */
    public static final String SUBMITED_WAITPAY = "SUBMITED_WAITPAY";

    /**
     * 待发货
     */
    public static final String PAID = "PAID";

    /**
     * 待收货
     */
    public static final String DIAGNOSED = "DIAGNOSED";

    /**
     * 交易取消(已关闭)
     */
    public static final String CANCELED = "CANCELED";

    /**
     * 售后退款中  (有售后的状态受其他状态字段标识影响，此状态不标识售后状态)
     */
    public static final String REFUNDING = "REFUNDING";
    /**
     * 已退款
     */
    public static final String REFUNDED = "REFUNDED";

    //买家主动取消
    public static final String REFUNDED_BUYER = "REFUNDED_BUYER";
    //卖家主动取消
    public static final String REFUNDED_SELLER = "REFUNDED_SELLER";
    //系统自动取消
    public static final String REFUNDED_SYSTEM = "REFUNDED_SYSTEM";


    /**
     * Group name for the CMS_CONSULT_PAGE_KEY_ keys that follow; the prescription key has the same
     * value, prescriptionDetail, as ORANGE_CONSULT_HARD_URL_KEY_PRESCRIPTION.
     */
    public static final String CMS_CONSULT_PAGE_CONFIG_GROUP_NAME = "cms_consult_page_config";
    public static final String CMS_CONSULT_PAGE_KEY_RECOMMEND_DRUG = "recomendDrug";
    public static final String CMS_CONSULT_PAGE_KEY_BUY_DRUGS = "bugDrugs";
    public static final String CMS_CONSULT_PAGE_KEY_PRESCRIPTION = "prescriptionDetail";
    public static final String CMS_CONSULT_PAGE_KEY_CASE_INFO = "caseInfo";
    public static final String CMS_CONSULT_PAGE_KEY_SUPPLY_INFO = "supplyInfo";

    /**
     * Key names compared as exact strings, so case and spelling matter; for example, userId and
     * userIndexId are different keys.
     */
    public static final String KEY_DEPART_ID = "departId";
    public static final String KEY_PATIENT_ID = "patientId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_DOCTOR_ID = "doctorId";
    public static final String KEY_USER_INDEX_ID = "userIndexId";
    /**
     * 会话id
     */
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_HOSPITAL_ID = "hospitalId";
    public static final String KEY_JUMP_FROM = "jumpFrom";
    public static final String KEY_UIEND = "uiend";
    public static final String KEY_CID = "cid";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_FOLLOW_UP_ID = "followUpId";
    /**
     * 图文问诊专属
     */
    public static final String KEY_CATEGORY_CODE = "categoryCode";
    /**
     * Patient and doctor user ids have their own keys, separate from patientId and doctorId above.
     */
    public static final String KEY_PATIENT_USER_ID = "patientUserId";
    public static final String KEY_DOCTOR_USER_ID = "doctorUserId";
    /**
     * 消息文案最大长度
     */
    public static final String KEY_MAX_LENGTH = "maxLength";
    /**
     * 患者姓名
     */
    public static final String KEY_PATIENT_NAME = "patientUserName";
    /**
     * 患者头像url
     */
    public static final String  KEY_PATIENT_AVATAR = "patientAvatar";

    /**
     * 编辑项信息
     */
    public static final String INTENT_COMMENT_IS_EDIT = "is_edit";
    /**
     * INTENT_KEY_CONVERSATION_ID below holds sessionId, the same value as KEY_SESSION_ID, so both
     * constants address one extra.
     */
    public static final String INTENT_KEY_REPLY_MESSAGE_INFO = "MESSAGE_ITEM";

    /**
     * 会话id
     */
    public static final String INTENT_KEY_CONVERSATION_ID = "sessionId";
    /**
     * orderId
     */
    public static final String INTENT_KEY_ORDER_ID = "orderId";
    /**
     * 合并场景，跳转的关键参数值
     */
    public static final String INTENT_KEY_MERGE_TYPE = "mergeType";
    /**
     * 问诊单id
     */
    public static final String INTENT_KEY_VISIT_ID = "visitId";

    /**
     * 扩展信息key
     */
    public static final String INTENT_KEY_EXT_INFO = "ext_info";


    /**
     * 问诊配置groupname
     */
    public static final String ORANGE_CONSULT_CONFIG_GROUP_NAME = "ah_consult_config";

    /**
     * 接诊相关页面内使用的模板
     */
    public static final String ORANGE_CONSULT_DINAMIC_X_TEMPLATE = "dinamicXTemplate";

    /**
     * 处方单
     * key
     */
    public static final String ORANGE_CONSULT_HARD_URL_KEY_PRESCRIPTION = "prescriptionDetail";

    /**
     * 对方账号
     */
    public static final String KEY_RECEIVER_ID = "receiverId";

    /**
     * 勾选的消息体
     */
    public static final String KEY_SELECT_MESSAGES = "selectMessages";

    /**
     * 会话信息
     */
    public static final String KEY_CONVERSATION_INFO = "conversationInfo";
}
