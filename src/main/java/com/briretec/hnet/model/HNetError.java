/*
 * Server error entity filled from MessagePack: decode maps the integer keys 1 to 6 onto the six
 * public string fields, matching their MsgPackField keys, while toString prints only code, reason
 * and developer message.
 */
package com.briretec.hnet.model;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

/**
 *
 * 服务器错误实体
 */
public class HNetError implements MessagePackable {

    /**
     * 错误码
     */
    @MsgPackField(key = 1)
    public String Code;

    /**
     * 错误描述，面向最终用户
     */
    @MsgPackField(key = 2)
    public String Reason;

    @MsgPackField(key = 3)
    public String Ignore;

    /**
     * 更详细的错误描述，面向开发人员
     */
    @MsgPackField(key = 4)
    public String DeveloperMessage;

    @MsgPackField(key = 5)
    public String MoreInfo;

    /**
     * scope
     * */
    @MsgPackField(key = 6)
    public String Scope;

    public HNetError() {
    }

    /**
     * Leaves Ignore, MoreInfo and Scope null; JsonMessageCodec uses this form to build its
     * fallback errors.
     */
    public HNetError(String code, String reason, String developerMessage) {
        this.Code = code;
        this.Reason = reason;
        this.DeveloperMessage = developerMessage;
    }

    @Override
    public void decode(int key, Object value) {
        // Each value is cast to String, so a non-string value for keys 1 to 6 throws
        // ClassCastException, while any other key is skipped without effect.
        switch (key) {
            case 1:
                this.Code = (String)value;
                break;
            case 2:
                this.Reason = (String)value;
                break;
            case 3:
                this.Ignore = (String)value;
                break;
            case 4:
                this.DeveloperMessage = (String)value;
                break;
            case 5:
                this.MoreInfo = (String)value;
                break;
            case 6:
                this.Scope = (String)value;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "{" + Code + ", " + Reason + ", " + DeveloperMessage + "}";
    }


}
