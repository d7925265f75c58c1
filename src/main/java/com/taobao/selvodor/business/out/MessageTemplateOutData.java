/*
 * MTOP response carrying a list of MessageItem plus two int counts, which stay 0 when not set.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageTemplateOutData implements IMTOPDataObject {


    //留言列表
    public List<MessageItem> messageList;

    //开通了图文用户的沟通限制
    public int limitSize;


    //默认消息条数
    public int size;

}
