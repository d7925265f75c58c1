/*
 * Removes the "alipay" and "dingding" channels from both the share panel list and the image panel
 * list when the matching app is not installed. The lists held by ShareSettings are edited in
 * place.
 */
package com.briretec.share.core.processor;

import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.uc.thirdparty.social.sdk.alipay.AlipayUtils;
import com.uc.thirdparty.social.sdk.dd.DDShareUtils;

import java.util.List;

public class SdkChannelFilter implements ShareDataProcessor {
    @Override
    public void process(ShareSettings shareSettings, ShareData shareData) {
        boolean isAlipayInstalled = AlipayUtils.isAlipayInstalled();
        boolean isDDInstalled = DDShareUtils.isDDInstalled();
        if (!isAlipayInstalled) {
            removeChannel(shareSettings.getShareChannelItems(), "alipay");
            removeChannel(shareSettings.getImagePanelItems(), "alipay");
        }
        if (!isDDInstalled) {
            removeChannel(shareSettings.getShareChannelItems(), "dingding");
            removeChannel(shareSettings.getImagePanelItems(), "dingding");
        }
    }

    /**
     * Scans from the end and removes only the last item whose channel matches, then stops. Null or
     * empty lists and a null name are ignored. Example: for [alipay, qq, alipay] with name alipay,
     * only index 2 is removed.
     */
    private void removeChannel(List<ShareChannelItem> channelItems, String channelName) {
        if (channelItems == null || channelItems.isEmpty() || channelName == null)
            return;
        for (int i = channelItems.size() - 1; i >= 0; i--) {
            if (channelName.equals(channelItems.get(i).getChannel())) {
                channelItems.remove(i);
                return;
            }
        }
    }
}
