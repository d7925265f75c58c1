/*
 * Holds the integer content-type codes for IM messages and the string keys built from them. Most
 * keys follow "contentType_subType", such as TEXT "1_0" or BIZ_TEXT "101_1". Reply keys join the
 * replying and the cited message's keys with "#". The list-item tags "7301" to "7303" have no
 * underscore, so they cannot match any composite key.
 */
package com.briretec.imkit.message;

/**
 * 消息类型
 */
public interface MessageType {

    /**
     * Integer codes used as the content type of AHIMMsgSendMessage in MessageSender's typed send
     * methods.
     */
    public final static int CONTENT_TEXT = 1;
    public final static int CONTENT_IMAGE = 2;
    public final static int CONTENT_AUDIO = 3;
    public final static int CONTENT_VIDEO = 4;
    public final static int CONTENT_GEO = 5;
    public final static int CONTENT_STRUCT = 6;
    public final static int CONTENT_LINK = 7;
    public final static int CONTENT_AT = 8;
    /**
     * Codes are not in numeric order: EMOTICON 11, RED_PACKET 12, TEXT_IMAGE 10.
     */
    public final static int CONTENT_EMOTICON = 11;
    public final static int CONTENT_RED_PACKET = 12;
    public final static int CONTENT_TEXT_IMAGE = 10;
    public final static int CONTENT_CUSTOM = 101;
    public final static int CONTENT_SYSTEM = 201;
    public final static int CONTENT_SUBSCRIPTION_MSG = 301;
    public final static int CONTENT_UNKNOWN = -1;
    /**
     * A separate value of 30; none of the composite keys here use it, and system keys are built
     * from CONTENT_SYSTEM (201).
     */
    public final static int SYSTEM_CONTENT_TYPE = 30;

    /**
     *  通常消息
     */
    public static final String TEXT = CONTENT_TEXT +"_"+0;
    /**
     * Plain messages use sub type 0, giving "2_0" for images.
     */
    public static final String IMAGE = CONTENT_IMAGE +"_"+0;
    public static final String EMOTICON = CONTENT_EMOTICON +"_"+0;
    public static final String AUDIO = CONTENT_AUDIO +"_"+0;
    public static final String VIDEO = CONTENT_VIDEO +"_"+0;
    public static final String LINK = CONTENT_LINK +"_"+0;
    public static final String TEXT_IMAGE = CONTENT_TEXT_IMAGE +"_"+0;
    /**
     *  红包
     */
    public static final String RED_PACKET = CONTENT_RED_PACKET +"_"+0;
    /**
     * Shares the "12_0" red-packet key and appends "_QuickReply", giving "12_0_QuickReply".
     */
    public static final String RED_PACKET_QUICK_REPLY = CONTENT_RED_PACKET +"_"+0+"_QuickReply";
    /**
     *  自定义消息
     */
    public static final String CUSTOM = CONTENT_CUSTOM +"_"+0;
    // biz 类型消息
    public static final String BIZ_TEXT = CONTENT_CUSTOM +"_"+1;
    /**
     * Custom business messages share content type 101 and differ by sub type: "101_1" text,
     * "101_2" picture.
     */
    public static final String BIZ_PIC = CONTENT_CUSTOM +"_"+2;
    /**
     * A recalled message is keyed as a system message with sub type 201, giving "201_201".
     */
    public static final String BIZ_RECALLED_MSG = CONTENT_SYSTEM +"_"+201;
    /**
     *  系统消息
     */
    /// 普通系统消息
    public static final String SYSTEM= CONTENT_SYSTEM +"_"+0;
    /**
     * System variants differ only by sub type: "201_202" and "201_52".
     */
    public static final String SYS_COMMON_MSG= CONTENT_SYSTEM +"_"+202;
    public static final String SYS_COMPATIBLE_COMMON_MSG= CONTENT_SYSTEM +"_"+52;
    /// 自建普通系统消息
    public static final String SYS_NORMAL= CONTENT_SYSTEM +"_"+1;
    /**
     * 订阅消息
     */
    public static final String SUBSCRIPTION_MSG= CONTENT_SUBSCRIPTION_MSG +"_"+0;
    
    /**
     * Gives "6_0" for struct and "5_0" for geo.
     */
    public static final String STRUCT = CONTENT_STRUCT +"_"+0;
    public static final String GEO = CONTENT_GEO +"_"+0;

    /**
     * "8_0"; AT_IMAGE_TEXT_MSG reuses content type 8 with sub type 306, giving "8_306".
     */
    public static final String AT = CONTENT_AT+"_"+0;
    
    /*****************强提醒消息类型*****************/
    public static final String AT_IMAGE_TEXT_MSG = CONTENT_AT+"_"+306;

    /**
     *  引用发送文件类型
     **/
    public static final String TEXT_REPLY_TEXT = CONTENT_TEXT +"_"+0 + "#" +CONTENT_TEXT +"_"+0;
    /**
     * Key of a text message citing an image: "1_0#2_0", the reply's own key first and the cited
     * key after "#".
     */
    public static final String TEXT_REPLY_IMG = CONTENT_TEXT +"_"+0 + "#" +CONTENT_IMAGE +"_"+0;
    public static final String TEXT_REPLY_AUDIO = CONTENT_TEXT +"_"+0 + "#" +CONTENT_AUDIO +"_"+0;
    public static final String TEXT_REPLY_VIDEO = CONTENT_TEXT +"_"+0 + "#" +CONTENT_VIDEO +"_"+0;
    public static final String TEXT_REPLY_EMOTICON = CONTENT_TEXT +"_"+0 + "#" +CONTENT_EMOTICON +"_"+0;
    public static final String TEXT_REPLY_LINK = CONTENT_TEXT +"_"+0 + "#" +CONTENT_LINK +"_"+0;
    public static final String TEXT_REPLY_LIGHTS_QUESTION_IMAGE = CONTENT_TEXT +"_"+0 + "#" +CONTENT_TEXT_IMAGE +"_"+0;
    public static final String TEXT_REPLY_RED_PACKET = CONTENT_TEXT +"_"+0 + "#" +CONTENT_RED_PACKET +"_"+0;
    /**
     * Same pattern with an @ message as the reply, e.g. "8_0#1_0" when it cites text.
     */
    public static final String AT_REPLY_TEXT = CONTENT_AT +"_"+0 + "#" +CONTENT_TEXT +"_"+0;
    public static final String AT_REPLY_IMG = CONTENT_AT +"_"+0 + "#" +CONTENT_IMAGE +"_"+0;
    public static final String AT_REPLY_AUDIO = CONTENT_AT +"_"+0 + "#" +CONTENT_AUDIO +"_"+0;
    public static final String AT_REPLY_VIDEO = CONTENT_AT +"_"+0 + "#" +CONTENT_VIDEO +"_"+0;
    public static final String AT_REPLY_EMOTICON = CONTENT_AT +"_"+0 + "#" +CONTENT_EMOTICON +"_"+0;
    public static final String AT_REPLY_LINK = CONTENT_AT +"_"+0 + "#" +CONTENT_LINK +"_"+0;
    public static final String AT_REPLY_LIGHTS_QUESTION_IMAGE = CONTENT_AT +"_"+0 + "#" +CONTENT_TEXT_IMAGE +"_"+0;
    public static final String AT_REPLY_AT = CONTENT_AT +"_"+0 + "#" +CONTENT_AT +"_"+0;
    public static final String AT_REPLY_RED_PACKET = CONTENT_AT +"_"+0 + "#" +CONTENT_RED_PACKET +"_"+0;

    /**************** 特殊异常消息 ****************/
    /// 消息列表上显示的时间的type
    public static final String TIME_TAG = "7301";
    /// 未知类型的消息在消息列表上显示的type
    public static final String UNKNOWN_ERROR_MESSAGE = "7302";
    /// 未读标签
    public static final String NEW_MESSAGE_DIVIDER_TAG = "7303";
}
