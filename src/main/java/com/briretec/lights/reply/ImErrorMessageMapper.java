/*
 * Maps IM error codes to Chinese user-facing messages; an empty code, or any code not listed,
 * yields an empty string.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

public class ImErrorMessageMapper {
    public static String getErrorMessage(String errCode) {

        if (TextUtils.isEmpty(errCode)) {
            return "";
        }

        String message = "";

        // 用户不存在
        final String USER_ABSENT = "USER_ABSENT";

        // 重复昵称
        final String DUPLICATED_NICK_NAME = "DUPLICATED NICKNAME";

        // 群成员超限
        final String IM_GROUP_OVERFLOW = "IM_GROUP_OVERFLOW";

        // 审核失败
        final String IM_AUDIT_FAIL = "IM_AUDIT_FAIL";

        // 非法用户
        final String ILLEGAL_USER = "ILLEGAL_USER";

        // Matching is exact and case-sensitive. The local constants can serve as case labels
        // because they are compile-time constants, and the nickname code contains a space rather
        // than an underscore.
        switch (errCode) {
            case "ok":
                message = "成功";
                break;
            case USER_ABSENT:
                message = "当前用户不存在";
                break;
            case DUPLICATED_NICK_NAME:
                message = "用户昵称重复";
                break;
            case IM_GROUP_OVERFLOW:
                message = "群成员数量已达上限无法加入";
                break;
            case IM_AUDIT_FAIL:
                message = "当前审核不通过";
                break;
            case ILLEGAL_USER:
                message = "当前非法用户";
                break;
        }

        return message;
    }
}
