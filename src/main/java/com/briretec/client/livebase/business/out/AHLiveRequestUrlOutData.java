/*
 * Response for a stream request: stream name and status, room, business type and the stream
 * address list.
 */
package com.briretec.client.livebase.business.out;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.client.livebase.bean.AHUrlBean;

import java.util.List;

public class AHLiveRequestUrlOutData {
    public String streamName;
    public String streamStatus;
    /**
     * fastjson reads and writes this list under the key streamDTOList, not urlList.
     */
    @JSONField(name = "streamDTOList")
    public List<AHUrlBean> urlList;
    public String roomId;
    public String bizType;
}
