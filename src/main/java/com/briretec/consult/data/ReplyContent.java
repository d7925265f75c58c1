package com.briretec.consult.data;

/**
 * Plain holder. replyMsgType and senderType default to 0 when not set.
 */
public class ReplyContent {
    public String mId;
    public int replyMsgType;
    public String contentText;
    public String picObjectKey;
    public int senderType;
}
