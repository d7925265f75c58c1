/*
 * Forwards each image load failure to MonitorHelper.commitAlarmFailure under "IMAGE" and
 * "imgError", passing the reason code as a string together with the URL.
 */
package com.tmall.wireless.image;

import com.taobao.selvodor.utils.MonitorHelper;
import com.tmall.wireless.ui.widget.TMImageView;

final class LoadFailMonitor implements TMImageView.ILoadFailMonitor {
    @Override
    public void onFailMonitor(String url, int detailReason) {
        MonitorHelper.getInstance().commitAlarmFailure("IMAGE", "imgError", detailReason + "", url);
    }
}
