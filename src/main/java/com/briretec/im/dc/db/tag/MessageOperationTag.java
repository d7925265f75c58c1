/*
 * Same shape as the conversation tag; the untyped taskObject must be cast by its reader, going by
 * taskId.
 */
package com.briretec.im.dc.db.tag;

/**
 * 消息表异步操作的标记：taskId 指明操作类型，taskObject 为该操作的回调
 */
public class MessageOperationTag {
    public int taskId;
    public Object taskObject;

    public MessageOperationTag(int taskId, Object taskObject) {
        this.taskId = taskId;
        this.taskObject = taskObject;
    }
}
