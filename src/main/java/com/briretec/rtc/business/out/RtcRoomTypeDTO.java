/*
 * One room entry from the room query reply. It carries the credentials for joining: token, gslb,
 * appId, nonce and timestamp. It also holds the room identifiers, the current user's role, id and
 * name, the invitee list, and status and reason codes. It extends the request base class, though
 * here it holds reply data.
 */
package com.briretec.rtc.business.out;

import com.briretec.rtc.business.in.RtcUserDTO;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class RtcRoomTypeDTO extends DianApiInData {

    //ID
    public String id;
    /**
     * Extensions arrive as a single raw string and are not parsed here.
     */
    public String extensions;
    //创建时间
    public String gmtCreate;
    //修改时间
    public String gmtModified;
    //token
    public String token;
    public String[] gslb;
    //appId
    public String appId;
    public String nonce;
    /**
     * A long that stays 0 when the reply omits it.
     */
    public long timestamp;
    //房间ID
    public String roomId;
    public String sourceName;
    public String roomTypeName;
    //当前用户的角色
    public String role;
    //当前用户ID
    public String userId;
    //当前用户的昵称
    public String userName;
    //邀请用户列表
    public List<RtcUserDTO> inviteeList;
    public String sourceAuthentication;
    public String sourceKey;
    public String sourceRoomType;
    //房间状态
    public long roomStatus;
    //振铃
    public String ringing;


    public String joinType;

    //用户退出房间原因
    public int leaveReason = 0;

    //关闭房间的原因
    public int closeReason = 0;

}
