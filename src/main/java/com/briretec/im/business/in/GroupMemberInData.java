/*
 * Request fields for one page of a conversation's member list. Optional flags add user extensions
 * and user info, and fetchRole filters the list by role values.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class GroupMemberInData extends DianApiInData {
    /**
     * 所属域
     */
    public String domain;
    /**
     * 云旺会话id
     */
    public String cid;
    /**
     * 查询加回最后返回的page对象
     */
    public int page;
    /**
     * 分页参数
     */
    public int pageSize;
    /**
     * 是否返回用户ext信息，默认为false不返回。
     */
    public boolean getUserExt;

    /**
     * 是否返回用户信息，默认为false不返回。
     */
    public boolean fetchUserInfo;
    /**
     * 查询角色列表
     */
    public List<Integer> fetchRole;
}
