/*
 * Copies the configured device-information entries into the activity's deviceInfos list.
 */
package com.briretec.debug_tools.kit.devinfo;

import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.bean.DeviceInfoBean;

import java.util.List;

class LoadDeviceInfoTask implements Runnable {
    final DeviceInfoActivity activity;

    LoadDeviceInfoTask(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<DeviceInfoBean> infoBeans = DebugTools.getInstance().getConfig().getDeviceInfo().getDeviceInfoList();
        // A null result leaves the list unchanged. Entries are appended, so running the task twice
        // would duplicate them.
        if (infoBeans != null) {
            activity.deviceInfos.addAll(infoBeans);
        }
    }
}
