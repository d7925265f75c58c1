/*
 * Top level of a notice list reply as parsed by fastjson: status, message and trace. The list
 * itself sits under responseContent and is reached through getNoticeListData, which returns null
 * when that key is missing.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class NoticeListOutData {

    @JSONField(name = "trace")
    private String trace;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "responseContent")
    private NoticeListData noticeListData;

    public NoticeListData getNoticeListData() {
        return noticeListData;
    }

    public String getTrace() {
        return trace;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
