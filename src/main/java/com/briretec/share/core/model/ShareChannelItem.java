/*
 * Describes one share panel entry with a channel key, display name, icon URL and sort order. Code
 * creates instances through the nested Builder because the constructor is private, and lists of
 * them sort by ascending order.
 */
package com.briretec.share.core.model;

import android.text.TextUtils;

/**
 * 渠道项
 */
public class ShareChannelItem implements Comparable<ShareChannelItem> {

    /**
     * 渠道标识
     */
    public String channel;

    /**
     * 渠道名称
     */
    public String name;

    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 金刚位排序
     */
    public int order;

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private ShareChannelItem() {

    }

    @Override
    public int compareTo(ShareChannelItem o) {
        // Sorts ascending by order: an item with order 1 comes before one with order 10000,
        // because 1 - 10000 is negative.
        return this.order - o.order;
    }

    /**
     * 判断一个 ShareChannelItem 是否合法
     */
    public boolean checkValid() {
        // Valid only when channel, name and iconUrl are all non-null and non-empty; order is not
        // checked.
        return !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(iconUrl);
    }

    public final static class Builder {
        private String channel;
        private String name;
        private String iconUrl;
        private int order;

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder order(int order) {
            this.order = order;
            return this;
        }

        /**
         * Copies the builder's current values into a fresh item; an order that was never set stays
         * 0.
         */
        public ShareChannelItem build() {
            ShareChannelItem shareChannelItem = new ShareChannelItem();
            shareChannelItem.channel = channel;
            shareChannelItem.name = name;
            shareChannelItem.iconUrl = iconUrl;
            shareChannelItem.order = order;
            return shareChannelItem;
        }
    }
}
