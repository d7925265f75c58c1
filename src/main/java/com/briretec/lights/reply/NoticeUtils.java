/*
 * Turns group notice data into tracking parameter strings, using an empty string rather than null
 * when input is missing.
 */
package com.briretec.lights.reply;

import com.briretec.lights.notice.GroupDynamicItem;

/**
 * 群公告埋点参数
 */
public class NoticeUtils {

    /**
     * 公告类型：活动或普通公告
     */
    public static String getBulletinType(GroupDynamicItem item) {
        if (item == null) {
            return "";
        }
        // True from getIsActivity gives "activity", otherwise "notice".
        return item.getIsActivity() ? "activity" : "notice";
    }

    public static class BizTypeMapper {
        /**
         * 群的业务类型作为埋点的 grouptype，未知时为空串
         */
        public static String map(String conversationBizType) {
            return conversationBizType == null ? "" : conversationBizType;
        }
    }
}
