/*
 * Mutable set of conversation, sender and message fields, plus size values kept as strings.
 * scWidth, scHeight and itemHeight default to "0", itemWidth to "318" and onePixel to "0.5", so
 * unset sizes are never null. Other strings default to null, and numeric and boolean fields to 0
 * or false.
 */
package com.briretec.imuikit.dx.vo;

public class DinamicContextVO {
    public String conversationId;
    public String conversationType;
    public String doctorId;
    public String doctorName;
    public String scWidth = "0";
    public String scHeight = "0";
    public String itemWidth = "318";
    public String itemHeight = "0";
    public String onePixel = "0.5";
    public int consultType;
    public int role;
    public String conversationName;
    public int senderType;
    public String senderId;
    public String senderAvatar;
    public String senderGroupNickName;
    public String senderNickName;
    public String messageId;
    public String originMsgId;
    public long createAt;
    public boolean currentUserReplied;
    public boolean isFromSearch;
    public String localId;
    public String sendStatus;
    public String likeCount;
    public String diseaseId;
    public String msgType;
    public String conversationSource;
    public String userType;
    public String userId;
    public String patientId;
}
