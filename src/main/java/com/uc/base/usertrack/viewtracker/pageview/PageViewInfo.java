/*
 * Page-view record made of name, id, tag, ignore type and extras, with copy helpers that give each
 * copy its own extras map.
 */
package com.uc.base.usertrack.viewtracker.pageview;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面事件信息
 */
public class PageViewInfo {

    /**
     * 页面名称
     */
    public String pageName;

    /**
     * 页面ID
     */
    public String pageId;

    /**
     * 页面Tag
     */
    public String tag;

    /**
     * 页面事件忽略类型，默认为None，即不忽略。
     */
    public PageViewIgnoreType ignoreType = PageViewIgnoreType.IGNORE_NONE;

    /**
     * 页面扩展参数
     */
    public Map<String, String> extras = new HashMap<>();

    /**
     * Delegates to copy() instead of Object.clone, so the result gets a fresh extras HashMap
     * rather than sharing this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Merges extras rather than replacing them: keys already in this map stay unless info has the
     * same key. info must not be null, or reading its first field throws NullPointerException.
     */
    public PageViewInfo copyFrom(PageViewInfo info) {
        this.ignoreType = info.ignoreType;
        this.extras.putAll(info.extras);
        return this.setPageNameAndId(info.pageName, info.pageId)
                .setTag(info.tag);
    }

    public PageViewInfo setPageNameAndId(String toPageName, String toPageId) {
        this.pageName = toPageName;
        this.pageId = toPageId;
        return this;
    }

    public PageViewInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PageViewInfo copy() {
        PageViewInfo newInfo = new PageViewInfo();
        return newInfo.copyFrom(this);
    }
}
