/*
 * Constant codes for the lights message types, added to those inherited from MessageType. Most
 * codes have the form "a_b". Composite codes join two such codes with "#": for example,
 * "8_303#1_0" pairs the AT_AI code with 1_0.
 */
package com.briretec.lights.message;

import com.briretec.imkit.message.MessageType;

public interface LightsMessageType extends MessageType {

    /**
     * This is the only code with a third underscore-separated part; its leading "10_0" is reused
     * after "#" in AT_AI_REPLY_LIGHTS_QUESTION_IMAGE and
     * BIZ_LIGHTS_EVENT_RECOMMEND_REPLY2QUESTIONS_CARD.
     */
    String LIGHTS_QUESTION_QA                                       = "10_0_QA";

    String AT_LIGHTS_GROUP_NOTICE_CARD                              = "8_301";

    // lights群公告调组件展示消息
    String BIZ_LIGHTS_GROUP_NOTICE_CARD                             = "101_301";
    String BIZ_LIGHTS_GROUP_NAME_SHARE_CARD                         = "101_302";
    String BIZ_LIGHTS_ARTICLE_CARD                                  = "101_305";
    String BIZ_LIGHTS_ARTICLE_SHARE_CARD                            = "101_307";

    String BIZ_LIGHTS_AI_REPLY_CARD                                 = "101_303";
    String AT_AI                                                    = "8_303";
    String AT_AI_REPLY_LIGHTS_QUESTION_IMAGE                        = "8_303#10_0";
    String AT_AI_REPLY_TEXT                                         = "8_303#1_0";

    String BIZ_LIGHTS_WELCOME_NEW_CARD                              = "101_304";

    /**
     * Here the article code 101_305 comes second, after 1_0, whereas the AT_AI pairs put their own
     * code first.
     */
    String TEXT_REPLY_LIGHTS_ARTICLE                                = "1_0#101_305";
    String TEXT_REPLY_LIGHTS_SHARE_CARD                             = "1_0#101_307";

    String AT_REPLY_LIGHTS_ARTICLE                                  = "8_0#101_305";
    String AT_REPLY_LIGHTS_ARTICLE_SHARE_CARD                       = "8_0#101_307";

    // 视频分享卡片
    String BIZ_LIGHTS_VIDEO_SHARE_CARD                              = "101_308";

    // 直播卡片
    String BIZ_LIGHTS_LIVE_CARD                                     = "101_309";

    // 活动预约卡片
    String BIZ_LIGHTS_EVENT_RESERVATION_CARD                        = "101_310";

    // 活动推荐卡片
    String BIZ_LIGHTS_EVENT_RECOMMEND_CARD                          = "8_311";
    /**
     * The event recommend card uses the 8_ prefix, like AT_AI, rather than the 101_ prefix of the
     * other BIZ_ cards; its two variants append 1_0 and 10_0 after "#".
     */
    String BIZ_LIGHTS_EVENT_RECOMMEND_REPLY2MESSAGE_CARD            = "8_311#1_0";
    String BIZ_LIGHTS_EVENT_RECOMMEND_REPLY2QUESTIONS_CARD          = "8_311#10_0";

    // 群聚合消息
    String BIZ_LIGHTS_AGGREGATE_MESSAGE                             = "101_313";

}
