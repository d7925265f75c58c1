/*
 * Builds the ordered icon lists for one share panel by merging three layers: the global default
 * config, a per-business config and a temporary runtime config, all read when the constructor
 * runs. The business config comes from the supplied JSON when it parses, otherwise from the
 * manager by biz type, and finally from the manager's "default" entry. The constructor then calls
 * preparePanelItems and prepareImagePanelItems, which fill shareChannelItems and imagePanelItems.
 * Callers read those lists afterwards, and registerPanelItem can append to the main one.
 */
package com.briretec.share.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.util.ShareLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金刚位信息
 */
public class ShareSettings {

    private static final String TAG = "ShareSettings";

    /**
     * 全局的 shareConfig
     */
    private AHShareConfig globalShareConfig;

    /**
     * 分享面板配置的 biztype
     */
    private String bizType;

    /**
     * 当前业务，instance可以用来覆盖全局
     */
    private AHShareConfig ahShareConfig;

    /**
     * 临时配置信息
     */
    private TempShareConfig tempShareConfig;

    /**
     * 一行默认配置有几个图标
     */
    private int columnCount = 4;

    List<ShareChannelItem> shareChannelItems = new ArrayList<>();

    List<ShareChannelItem> imagePanelItems = new ArrayList<>();

    public TempShareConfig getTempShareConfig() {
        return tempShareConfig;
    }

    /**
     * 当前业务类型
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * 展示的金刚位，仅图片分享时起作用
     */
    public List<ShareChannelItem> getImagePanelItems() {
        return this.imagePanelItems;
    }

    public ShareSettings(String biz, String shareConfigJson) {
        if (!TextUtils.isEmpty(shareConfigJson)) {
            try {
                // A parse exception is logged and leaves ahShareConfig null, so the biz-type
                // lookup below runs instead.
                AHShareConfig config = JSONObject.parseObject(shareConfigJson, AHShareConfig.class);
                if (shareConfigJson != null) {
                    ShareLog.logMonitor(TAG, "get ahShareConfig by shareConfigJson");
                    this.ahShareConfig = config;
                    this.bizType = config.bizType;
                }
            } catch (Exception e) {
                ShareLog.logMonitor(TAG, "shareConfigJson 解析错误:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Second fallback: bizType becomes the passed biz even when the manager returns null for
        // it, until the default step below overwrites it.
        if (this.ahShareConfig == null) {
            ShareLog.logMonitor(TAG, "get ahShareConfig by bizType");
            this.bizType = biz;
            this.ahShareConfig = ShareManager.getInstance().getConfig(biz);
        }

        // Last fallback uses the manager's "default" entry; it may still be null, which the
        // prepare methods and the column check below tolerate.
        if (this.ahShareConfig == null) {
            ShareLog.logMonitor(TAG, "未发现业务 bizType：" + biz + "的ShareConfig，暂使用默认配置");
            ShareLog.logMonitor(TAG, "get ahShareConfig by default");
            this.bizType = "default";
            this.ahShareConfig = ShareManager.getInstance().getConfig("default");
        }

        // The global and temporary configs must be assigned before the two prepare calls, because
        // both methods read these fields.
        this.globalShareConfig = ShareManager.getInstance().getDefaultConfig();
        this.tempShareConfig = ShareManager.getInstance().getTempConfig();

        preparePanelItems();
        prepareImagePanelItems();

        // A zero or negative column count keeps the field's initial value of 4.
        if (ahShareConfig != null && ahShareConfig.columnCount > 0) {
            columnCount = ahShareConfig.columnCount;
        }
        ShareLog.logMonitor("SHARE_CONFIG_CREATE", JSON.toJSONString(ahShareConfig));
    }

    /**
     * 准备处理好临时配置的金刚位数据
     */
    public void preparePanelItems() {
        // Keyed by channel, so a later global item with the same channel replaces an earlier one.
        Map<String, ShareChannelItem> channelItemMap = new HashMap<>();
        if (globalShareConfig != null && globalShareConfig.channels != null) {
            for (ShareChannelItem shareChannelItem : globalShareConfig.channels) {
                channelItemMap.put(shareChannelItem.channel, shareChannelItem);
            }
        }

        Map<String, ShareChannelItem> biztypeChannelItemMap = new HashMap<>();
        if (ahShareConfig != null && ahShareConfig.channels != null) {
            for (ShareChannelItem shareChannelItem : ahShareConfig.channels) {
                addShareChannelItem(channelItemMap, biztypeChannelItemMap, shareChannelItem);
            }

            // When the business config lists channels, only those survive: global channels missing
            // from the business list are dropped, and matching global ones are reused with
            // overrides. If the business list is null, the whole global map is used.
            channelItemMap = biztypeChannelItemMap;
        }

        //加上临时覆盖的
        if (tempShareConfig != null) {
            if (tempShareConfig.getChannelItems() != null) {
                // Temporary items go in first and are never merged, so deletions do not touch them
                // and they may share a channel with a config item.
                shareChannelItems.addAll(tempShareConfig.getChannelItems());
            }

            if (tempShareConfig.getDeleteChannels() != null) {
                for (String deleteChannel : tempShareConfig.getDeleteChannels()) {
                    // Deletions apply only to the config-derived entries held in the map.
                    if (channelItemMap.containsKey(deleteChannel)) {
                        channelItemMap.remove(deleteChannel);
                    }
                }
            }
        }

        // Map values come out in no defined order; the sort below fixes that, e.g. orders 3,
        // 10000, 1 become 1, 3, 10000.
        shareChannelItems.addAll(channelItemMap.values());

        // 排序
        Collections.sort(shareChannelItems);
    }

    /**
     * 准备处理好临时配置的金刚位数据，展示图片时，展示这些金刚位
     */
    public void prepareImagePanelItems() {
        // Same merge as preparePanelItems, but over imageChannels and the temporary image items;
        // the shared deleteChannels list removes entries from both panels.
        Map<String, ShareChannelItem> channelItemMap = new HashMap<>();
        if (globalShareConfig != null && globalShareConfig.imageChannels != null) {
            for (ShareChannelItem shareChannelItem : globalShareConfig.imageChannels) {
                channelItemMap.put(shareChannelItem.channel, shareChannelItem);
            }
        }

        Map<String, ShareChannelItem> biztypeChannelItemMap = new HashMap<>();
        if (ahShareConfig != null && ahShareConfig.imageChannels != null) {
            for (ShareChannelItem shareChannelItem : ahShareConfig.imageChannels) {
                addShareChannelItem(channelItemMap, biztypeChannelItemMap, shareChannelItem);
            }

            channelItemMap = biztypeChannelItemMap;
        }

        //加上临时覆盖的
        if (tempShareConfig != null) {
            if (tempShareConfig.getImageChannelItems() != null) {
                imagePanelItems.addAll(tempShareConfig.getImageChannelItems());
            }

            if (tempShareConfig.getDeleteChannels() != null) {
                for (String deleteChannel : tempShareConfig.getDeleteChannels()) {
                    if (channelItemMap.containsKey(deleteChannel)) {
                        channelItemMap.remove(deleteChannel);
                    }
                }
            }
        }

        imagePanelItems.addAll(channelItemMap.values());

        // 排序
        Collections.sort(imagePanelItems);
    }

    /**
     * 添加 ShareChannelItem
     */
    private void addShareChannelItem(Map<String, ShareChannelItem> channelItemMap, Map<String, ShareChannelItem> biztypeChannelItemMap, ShareChannelItem shareChannelItem) {
        // Merges one business item. If its channel is already in the global map, a non-empty name
        // or iconUrl and a positive order overwrite fields of that global item object itself,
        // which then goes into the business map. Otherwise the item is added only if checkValid
        // passes.
        if (shareChannelItem == null) {
            return;
        }

        if (channelItemMap.containsKey(shareChannelItem.channel)) {
            ShareChannelItem originChannelItem = channelItemMap.get(shareChannelItem.channel);
            if (!TextUtils.isEmpty(shareChannelItem.name)) {
                originChannelItem.name = shareChannelItem.name;
            }
            if (!TextUtils.isEmpty(shareChannelItem.iconUrl)) {
                originChannelItem.iconUrl = shareChannelItem.iconUrl;
            }
            if (shareChannelItem.order > 0) {
                originChannelItem.order = shareChannelItem.order;
            }
            biztypeChannelItemMap.put(shareChannelItem.channel, originChannelItem);
        } else if (shareChannelItem.checkValid()) {
            if (shareChannelItem.order == 0) {
                // New items without an order sort last: order 0 becomes 10000, so an item with
                // order 5 still comes before them.
                shareChannelItem.order = 10000;
            }
            biztypeChannelItemMap.put(shareChannelItem.channel, shareChannelItem);
        }
    }

    /**
     * 上层调用时，获取相关金刚位刷新页面
     */
    public List<ShareChannelItem> getShareChannelItems() {
        // Returns the live list, not a copy, so changes a caller makes to it show up here.
        return this.shareChannelItems;
    }

    /***
     * 注册金刚位
     */
    public void registerPanelItem(ShareChannelItem channelItem) {
        // Appended at the end without re-sorting; a null item or a null channel is ignored.
        if (channelItem != null && channelItem.getChannel() != null) {
            shareChannelItems.add(channelItem);
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        // Only the stored value changes; the item lists are not rebuilt.
        this.columnCount = columnCount;
    }
}
