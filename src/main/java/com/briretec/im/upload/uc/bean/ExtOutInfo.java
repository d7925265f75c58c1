/*
 * Carries a conversation id and type plus a user id and auth string, filled in that order by the
 * constructor.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExtOutInfo implements IMTOPDataObject {
    //会话id
    public String conversation_id;
    //会话类型
    public String conversation_type;
    //用户id,
    public String user_id;
    public String user_auth;

    public ExtOutInfo(String cid, String type, String uid, String auth) {
        this.conversation_id = cid;
        this.conversation_type = type;
        this.user_id = uid;
        this.user_auth = auth;
    }
}
