package com.briretec.im.model;

import java.util.List;

/**
 * The times default to 0. Object fields, including tagList, stay null until assigned.
 */
public class AHIMGroupMember {

    //Member's imId Object containing uid and role
    public AHIMUserId userId;
    //joining Time of group,
    public long joinTime;
    //modify Time of group member,
    public long modifyTime;
    //whether the group member is muted
    public boolean isMute;
    //role of group user
    public String groupRole;
    //nickname of group member
    public String nickname;
    //icon url of group user
    public String avatarUrl;
    //tag of group user
    public List<String> tagList;
    
}
