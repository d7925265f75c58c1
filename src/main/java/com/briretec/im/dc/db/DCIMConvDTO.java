/*
 * Row of the im_conversation table in DCIM.db3 at table version 9, holding per-conversation
 * display data, counters, timestamps, and pinning and mute flags.
 */
package com.briretec.im.dc.db;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.TableVersion;

@TableVersion(dbName = "DCIM.db3", tableName = "im_conversation", version = 9)
public class DCIMConvDTO implements BaseDO {

    @FieldTag
    public String cid;
    //会话所属的Domain
    public String domain;
    //会话所属的业务场景
    public String bizType;

    /**
     * Owner user id; DCIMDBHelper.clearUser deletes conversations matching it.
     */
    public String uid;
    public String nickName;
    // '头像',
    public String icon;
    //'标题',
    public String title;
    //'会话类型',
    public Integer type;
    public String notice;
    //'新消息数量',
    public Integer redPoint;
    //'会话创建时间',
    public Long createdAt;
    //'最后一条消息时间',
    public Long lastMsgTime;
    //'消息最后更新时间',
    public Long modifyTime;
    //'最后一条消息',
    public String lastMsg;
    //'数据库扩展字段',
    public String extension;
    //'标记来源',
    public Integer platform;
    //'会话静音标记',
    public Integer isMute;
    //'置顶排序字段',
    public Long topRank;
    //'置顶标记',
    public Integer status;
    //会话最后一条内容
    public String lastContent;

    /**
     * Compact log form, e.g. cid=c1,mt=10,lt=9,rp=2,s=1; the boxed fields print as null when
     * unset.
     */
    @Override
    public String toString() {
        return "cid=" + cid +
                ",mt=" + modifyTime +
                ",lt=" + lastMsgTime +
                ",rp=" + redPoint +
                ",s=" + status;
    }
}
