package com.briretec.im.model;

import java.util.List;

/**
 * 获取群成员列表返回数据
 */
public class AHIMGroupMembersData {
    /**
     * 是否获取完成
     */
    public boolean isFinish;

    /**
     * 当前请求的Members的角色
     */
    public String operatorGroupRole;

    /**
     * 成员列表
     */
    public List<AHIMGroupMember> members;
}
