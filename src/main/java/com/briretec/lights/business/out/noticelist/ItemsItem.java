/*
 * Holds one entry of the notice list returned in NoticeListData, filled by fastjson into private
 * fields and exposed read-only through getters. Plain fields describe the entry itself. The field
 * msg leads to the message with its sender and extra data, sourceInfo to the publishing account,
 * and interactives to per-type counts. Numeric codes such as state, styleType, itemType and
 * contentType stay raw ints, and publishTime is a long while displayTime is a String.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ItemsItem {
    @JSONField(name = "general")
    private boolean general;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "id")
    private String id;
    /**
     * A separate category list also exists in CustomExtra, reached through msg, then extra, then
     * custom_extra.
     */
    @JSONField(name = "category")
    private List<String> category;
    @JSONField(name = "publish_time")
    private long publishTime;
    @JSONField(name = "state")
    private int state;
    @JSONField(name = "display_time")
    private String displayTime;
    @JSONField(name = "style_type")
    private int styleType;
    @JSONField(name = "item_type")
    private int itemType;
    @JSONField(name = "display_status")
    private int displayStatus;
    @JSONField(name = "sub_item_type")
    private int subItemType;
    @JSONField(name = "top")
    private boolean top;
    /**
     * Starts the chain Msg, Extra, CustomExtra that leads to the notice's visibility and category
     * data.
     */
    @JSONField(name = "msg")
    private Msg msg;
    @JSONField(name = "banner")
    private boolean banner;
    @JSONField(name = "source_media_type")
    private int sourceMediaType;
    @JSONField(name = "source_info")
    private SourceInfo sourceInfo;
    /**
     * Stays null when the payload has no interactives key, so iterate only after a null check.
     */
    @JSONField(name = "interactives")
    private List<InteractivesItem> interactives;
    @JSONField(name = "content_length")
    private int contentLength;
    @JSONField(name = "content_type")
    private int contentType;

    public int getSourceMediaType() {
        return sourceMediaType;
    }

    public Msg getMsg() {
        return msg;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isBanner() {
        return banner;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isGeneral() {
        return general;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getContentType() {
        return contentType;
    }

    public boolean isTop() {
        return top;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public List<String> getCategory() {
        return category;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public int getSubItemType() {
        return subItemType;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public int getContentLength() {
        return contentLength;
    }

    public List<InteractivesItem> getInteractives() {
        return interactives;
    }
}
