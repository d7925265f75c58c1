/*
 * Request fields for changing one member's nickname, role or group role within a group identified
 * by domain and cid.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class GroupMemberUserInfoInData extends DianApiInData {
    /**
     * 所属域
     */
    public String domain;
    /**
     * 群id
     */
    public String cid;
    /**
     * 目标用户昵称
     */
    public String nickName;
    /**
     * 目标用户id
     */
    public String updateUserId;
    /**
     * 目标用户角色
     */
    public String updateUserRole;
    /**
     * 更新用户groupRole
     */
    public String groupRole;

}
