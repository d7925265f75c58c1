/*
 * Row model for im_notice: a notice id, its creation time and one receive time per channel; the
 * Long fields may be null.
 */
package com.briretec.im.db;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.TableVersion;

@TableVersion(tableName = "im_notice", dbName = "AHIMNotice.db3", version = 2)
public class AHIMNoticeDTO implements BaseDO {
    @FieldTag
    public String noticeId;
    public Long    createTime; // 通知推送时间
    public Long    accsReceivedTime; // accs 通道的接收时间
    public Long    imReceivedTime; // IM长连conn的通道的接收时间

}
