/*
 * The latest group notice: content, id and publish time. All three are strings, so the time must
 * be parsed before it is compared.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class LatestNotice {
    /**
     * string    群公告内容
     */
    @JSONField(name = "content")
    public String content;

    /**
     * string 返回的公告ID
     */
    @JSONField(name = "id")
    public String id;

    /**
     * string 公告发出的时间
     */
    @JSONField(name = "publish_time")
    public String publishTime;
}
