/*
 * Group notice payload read by fastjson; each field binds to the JSON key in its annotation, so a
 * Java field can be renamed without changing the wire name.
 */
package com.briretec.lights.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.dinamicX.dto.DXAHRichTextNode;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LightsGroupNoticeMsgContent implements a_2 {
    @JSONField(name = "content")
    public String content;

    @JSONField(name = "title")
    public String title;

    /**
     * The image list is read from "img_album_extra", not from "images".
     */
    @JSONField(name = "img_album_extra")
    public List<LightsMsgImageItem> images;

    @JSONField(name = "attributes")
    public List<DXAHRichTextNode> attributes;

    @JSONField(name = "noticeId")
    public String noticeId;

    /**
     * Stays 0 when the key is absent.
     */
    @JSONField(name = "publish_time")
    public long publishTime;
}
