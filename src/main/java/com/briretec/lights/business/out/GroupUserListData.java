/*
 * Holds one page of group members: the member list plus an is_finish flag, each exposed through a
 * getter and setter.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupUserListData implements Serializable, IMTOPDataObject {
    @JSONField(name = "members")
    private List<GroupMembersItem> members;

    /**
     * Kept as the raw string from the response, so checks must compare text rather than test a
     * boolean.
     */
    @JSONField(name = "is_finish")
    private String isFinish;

    public void setMembers(List<GroupMembersItem> members) {
        this.members = members;
    }

    public List<GroupMembersItem> getMembers() {
        return members;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getIsFinish() {
        return isFinish;
    }
}
