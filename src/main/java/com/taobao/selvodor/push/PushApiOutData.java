package com.taobao.selvodor.push;

import java.io.Serializable;

/**
 * PushApi as the server returns it.
 */
public class PushApiOutData implements Serializable {
    public String content;
    public String customAttrs;
    public String messageId;
    public String originContent;
    public String taskId;
    public String title;

    public String getOriginContent() {
        return originContent;
    }

    public void setOriginContent(String originContent) {
        this.originContent = originContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCustomAttrs(String customAttrs) {
        this.customAttrs = customAttrs;
    }
}
