package com.briretec.share.tracker;

import android.view.View;

import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享相关打点统计
 *
 * 由接入端重写以下方法，分析自定义事件：
 *     buildBaseParams()
 *     onChannelExposed()
 *     onChannelClicked()
 *     onCancelClicked()
 *     getEventCategory()
 */

public abstract class BaseShareTracker {

    /**
     * settings and data are set only through the setters, and subclasses read them while building
     * params, so both must be set before events fire.
     */
    protected ShareSettings settings;
    protected ShareData data;

    public void setSettings(ShareSettings settings) {
        this.settings = settings;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    /**
     * 每个事件都有的公共参数
     */
    public Map<String, String> buildBaseParams() {
        // By default there are no common params. A new map is returned on each call, so callers
        // can add to it freely.
        return new HashMap<>();
    }

    /**
     * 打点的页面名称
     */
    public String getPageName() {
        return "";
    }

    /**
     * 海报分享，海报展示事件
     * @param view 海报View
     */
    public void onPosterShown(View view) {

    }

    /**
     * 渠道，渠道展示事件
     * @param view 渠道分享Item View
     * @param item 渠道分享Item 实体
     */
    public void onChannelExposed(View view, ShareChannelItem item) {

    }

    /**
     * 渠道，渠道点击事件
     * @param item 渠道分享Item 实体
     */
    public void onChannelClicked(ShareChannelItem item) {

    }

    /**
     * 打点的eventCategory
     * @return eventCategory
     */
    public String getEventCategory() {
        return "";
    }

    /**
     * Every hook here does nothing, so a subclass overrides only the events it tracks.
     */
    public void onCancelClicked() {

    }
}
