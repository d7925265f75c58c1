/*
 * Pairs a message type key with a converter class name in plain public fields.
 */
package com.briretec.imuikit.data;

/**
 * 消息卡片配置：消息类型与其转换器类名
 */
public class MessageCardConfigItem {
    public String typeKey;
    public String converterFullClassName;
}
