/*
 * Both public fields are set by the constructor; taskObject is untyped, so whoever reads it casts
 * it according to taskId.
 */
package com.briretec.im.dc.db.tag;

/**
 * 会话表异步操作的标记：taskId 指明操作类型，taskObject 为该操作的回调
 */
public class ConversationOperationTag {
    public int taskId;
    public Object taskObject;

    public ConversationOperationTag(int taskId, Object taskObject) {
        this.taskId = taskId;
        this.taskObject = taskObject;
    }
}
