/*
 * Pairs a message with the source type it arrived by; both are exposed through getters and printed
 * together by toString.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;

/**
 * 新消息监听器消息体结构
 */
public final class AHIMNewMessage implements BaseDO, Serializable {
    private static final long serialVersionUID = 7761132741373913040L;
    /**
     * 消息结构体
     */
    public AHIMMessage msg;

    /**
     * 来源类型
     *
     * @see AHIMMsgSourceType
     */
    public AHIMMsgSourceType type = AHIMMsgSourceType.SOURCE_TYPE_UNKNOWN;

    public AHIMNewMessage() {

    }

    public AHIMNewMessage(AHIMMessage msg, AHIMMsgSourceType type) {
        this.msg = msg;
        // A null type keeps the SOURCE_TYPE_UNKNOWN default, so objects built through this
        // constructor never hold a null type.
        if (type != null) {
            this.type = type;
        }
    }

    public AHIMMessage getMsg() {
        return msg;
    }

    public AHIMMsgSourceType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AIMNewMessage{" +
                "msg=" + msg +
                ",type=" + type +
                "}";
    }
}
