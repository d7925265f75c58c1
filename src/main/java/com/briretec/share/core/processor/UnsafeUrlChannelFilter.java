/*
 * Checks the share URL and the QR code URL against WhiteListConfigManager. When a URL has no
 * whitelist entry, the listed social channels are removed from the panel that uses that URL. The
 * share URL controls the share panel and the QR code URL controls the image panel, and each list
 * is edited in place.
 */
package com.briretec.share.core.processor;

import android.text.TextUtils;

import com.briretec.client.security.white.WhiteListConfigManager;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.briretec.share.core.util.ShareLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 移除非信任域名分享渠道
 * 包含图片分享面板和分享面板
 */
public class UnsafeUrlChannelFilter implements ShareDataProcessor {

    /**
     * Channels removed when a URL is not whitelisted; channels not named here stay.
     */
    private static Set<String> channelNames = new HashSet<>();

    static {
        channelNames.add("wechat");
        channelNames.add("wechat_friends");
        channelNames.add("qq");
        channelNames.add("qzone");
        channelNames.add("dingding");
        channelNames.add("alipay");
        channelNames.add("image_alipay");
        channelNames.add("image_wechat");
        channelNames.add("image_wechat_friends");
    }

    @Override
    public void process(ShareSettings shareSettings, ShareData shareData) {
        String shareUrl = shareData.getShareUrl();
        String qrCodeUrl = shareData.getExtensions().getString("qrcodeUrl");
        removeUnsafeChannels(shareUrl, shareSettings.getShareChannelItems());
        removeUnsafeChannels(qrCodeUrl, shareSettings.getImagePanelItems());
    }

    private void removeUnsafeChannels(String url, List<ShareChannelItem> channelList) {
        // An empty URL skips the whitelist check, so it removes nothing.
        if (TextUtils.isEmpty(url) || channelList.isEmpty()) {
            return;
        }
        if (WhiteListConfigManager.getInstance().findWhiteListItem(url) == null) {
            ShareLog.logMonitor("removeChannelFromList", "unsafeUrl:" + url);
            // The loop runs backwards so that removing index i does not shift the items still to
            // be visited.
            for (int i = channelList.size() - 1; i >= 0; i--) {
                ShareChannelItem item = channelList.get(i);
                if (channelNames.contains(item.channel)) {
                    channelList.remove(i);
                }
            }
        }
    }
}
