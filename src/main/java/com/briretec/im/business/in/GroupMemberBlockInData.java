/*
 * Request fields for muting or unmuting members of one conversation. type takes TYPE_BLOCK (1) or
 * TYPE_UNBLOCK (2), and userIDS lists the users affected.
 */
package com.briretec.im.business.in;

import com.briretec.im.dc.business.out.DCIMUid;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class GroupMemberBlockInData extends DianApiInData {
    public static final int TYPE_BLOCK = 1;
    public static final int TYPE_UNBLOCK = 2;
    /**
     * 所属域
     */
    public String domain;
    /**
     * 云旺会话id
     */
    public String cid;
    /**
     * 禁言操作类型
     */
    public int type;
    /**
     * 禁言理由描述
     */
    public String reason;
    /**
     * 云旺用户唯一UserID。
     */
    public List<DCIMUid> userIDS;
    
}
