/*
 * Converts the nested single-chat conversation to AHIMConversation, then overwrites its type with
 * this object's type; a null singleChatUserConversation throws.
 */
package com.briretec.im.dc.business.out;

import com.briretec.im.model.AHIMConversation;

import mtopsdk.mtop.domain.a_2;

public class DCIMUserConvOutData implements a_2 {
    public int type;
    public DCIMConvOutData singleChatUserConversation;

    public AHIMConversation toAHIMConversation(){
        AHIMConversation conv = singleChatUserConversation.toAHIMConversation();
        //会话类型
        conv.type = type;
        return conv;
    }
}
