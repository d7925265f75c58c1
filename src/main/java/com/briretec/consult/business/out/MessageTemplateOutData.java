/*
 * Template message list reply with the list length and a limit as ints beside the MessageItem
 * list. Nothing here checks size against limitSize or messageList.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageTemplateOutData implements IMTOPDataObject {
    public int size; //列表长度
    public int limitSize;  //限制的长度
    public List<MessageItem> messageList;
}
