/*
 * Collects per-invocation changes to the share panels: extra main and image icons, channels to
 * remove, click handlers keyed by channel, and a callback, data processor and page observer. Each
 * list and the map are created lazily on first add, so their getters return null until then.
 * ShareSettings reads the item and delete lists when it builds its panels.
 */
package com.briretec.share.core.model;

import com.briretec.share.core.BaseShareHandler;
import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.handler.ShareHandler;
import com.briretec.share.core.processor.ShareDataProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存放临时加入的金刚位
 */
public class TempShareConfig {

    private List<ShareChannelItem> channelItems;

    private List<ShareChannelItem> imageChannelItems;

    private Map<String, ShareHandler> handlerMap;

    private List<String> deleteChannels;

    private ShareCallback shareCallback;

    private ShareDataProcessor shareProcessor;

    private BaseShareHandler sharePageObserver;

    public List<ShareChannelItem> getChannelItems() {
        return channelItems;
    }

    public List<String> getDeleteChannels() {
        return deleteChannels;
    }

    public Map<String, ShareHandler> getHandlerMap() {
        return handlerMap;
    }

    public List<ShareChannelItem> getImageChannelItems() {
        return imageChannelItems;
    }

    /**
     * 给分享面板增加图标项
     *
     * @param shareChannelItem 按钮数据
     * @param shareHandler     事件处理器
     */
    public void addChannelItem(ShareChannelItem shareChannelItem, ShareHandler shareHandler) {
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        channelItems.add(shareChannelItem);
        // The handler is stored under the item's channel, replacing any handler already set for
        // that channel.
        setShareClickHandler(shareChannelItem.getChannel(), shareHandler);
    }

    /**
     * 给分享图片面板增加图标项
     *
     * @param shareChannelItem 按钮数据
     * @param shareHandler     事件处理器
     */
    public void addImageChannelItem(ShareChannelItem shareChannelItem, ShareHandler shareHandler) {
        if (imageChannelItems == null) {
            imageChannelItems = new ArrayList<>();
        }
        imageChannelItems.add(shareChannelItem);
        // Main and image items share one handler map, so a channel maps to a single handler across
        // both panels.
        setShareClickHandler(shareChannelItem.getChannel(), shareHandler);
    }

    /**
     * 从分享面板移除图标项
     *
     * @param channel 图标渠道
     */
    public void removeChannelItem(String channel) {
        if (deleteChannels == null) {
            deleteChannels = new ArrayList<>();
        }
        // Duplicates are allowed. Removal only records the channel; ShareSettings applies it to
        // both panels' config-derived items, not to items added here.
        deleteChannels.add(channel);
    }

    /**
     * 设置点击分享事件处理器
     *
     * @param channel      图标渠道
     * @param shareHandler 事件处理器
     */
    public void setShareClickHandler(String channel, ShareHandler shareHandler) {
        if (handlerMap == null) {
            handlerMap = new HashMap<>();
        }
        // HashMap put replaces any earlier handler for the same channel, and null is accepted as a
        // key.
        handlerMap.put(channel, shareHandler);
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public ShareDataProcessor getShareProcessor() {
        return shareProcessor;
    }

    public void setShareProcessor(ShareDataProcessor shareProcessor) {
        this.shareProcessor = shareProcessor;
    }

    public BaseShareHandler getSharePageObserver() {
        return sharePageObserver;
    }

    public void setSharePageObserver(BaseShareHandler sharePageObserver) {
        this.sharePageObserver = sharePageObserver;
    }
}
