package com.briretec.im.model;

/**
 * 发送媒体消息的上传进度
 */
public class AHIMMsgSendMediaProgress {
    /**
     * 会话cid（不含domain）
     */
    public String cid;
    /**
     * 消息本地id
     */
    public String localid;
    /**
     * 上传进度
     */
    public double progress;
}
