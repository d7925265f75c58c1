/*
 * Plain JSON-bound holder for one business's share panel setup: icons per row, the biz type, and
 * channel lists for the default and image panels.
 */
package com.briretec.share.core.model;

import java.util.List;

public class AHShareConfig {

    /**
     * 一行默认配置有几个图标
     */
    public int columnCount;

    /**
     * 业务 biztype
     */
    public String bizType;

    /**
     * 默认金刚索引
     */
    public List<ShareChannelItem> channels;

    /**
     * 图片金刚索引
     */
    public List<ShareChannelItem> imageChannels;

}
