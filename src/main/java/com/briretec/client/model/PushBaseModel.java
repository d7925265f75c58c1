package com.briretec.client.model;

/**
 * A push as it arrived: its ids and raw content, and whether its notification is to be shown
 * (hooks may turn that off).
 */
public class PushBaseModel {
    public String messageId;
    public String taskId;
    public String content;
    public boolean isShowNotification = true;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
