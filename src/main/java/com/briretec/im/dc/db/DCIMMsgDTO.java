/*
 * Row of the im_message table in DCIM.db3 at table version 10; MessageConverter maps it to and
 * from AHIMMessage, storing sender and extensions as JSON text.
 */
package com.briretec.im.dc.db;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.TableVersion;

@TableVersion(dbName = "DCIM.db3", tableName = "im_message", version = 10)
public class DCIMMsgDTO implements BaseDO {

    @FieldTag
    public String mid;
    /**
     * Client-side id; DCIMDBHelper looks messages up and updates them by this column.
     */
    public String localId;
    public String cid;
    // 发送方, json格式，参考AHIMUserId
    public String sender;
    // 消息扩展字段
    public String extension;
    // 发送状态
    public int sendStatus;
    // 本地消息的扩展字段
    public String localExtension;
    public boolean isLocal;

    public boolean isRead;
    public boolean isRecall;

    // 消息内容
    public Integer contentType;
    public String content;

    // 创建时间
    public Long createdAt;
    // 更新时间
    public Long modifyTime;

    /**
     * Logs only the two ids, e.g. [mid=m1,localId=l1].
     */
    @Override
    public String toString() {
        return "[mid=" + mid + ",localId=" + localId + "]";
    }
}
