/*
 * Gives the activity's deviceInfos list to the adapter, which then redraws its rows.
 */
package com.briretec.debug_tools.kit.devinfo;

class RefreshAdapterTask implements Runnable {
    final DeviceInfoActivity activity;

    RefreshAdapterTask(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setDeviceInfos(activity.deviceInfos);
    }
}
