/*
 * Launch task that starts an asynchronous device-id lookup with the app key at index 0, then
 * stores two identifiers in a DynamicDataStore: the UTDevice id under "sutdid" and the statistic
 * device id under "sdeviceid".
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.DeviceIdManager;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.securityjni.DynamicDataStore;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.statistic.device.StatisticDevice;
import com.taobao.statistic.device.StatisticDeviceFactory;
import com.ut.device.UTDevice;

public class DeviceLaunchTask extends LaunchTask {

    public DeviceLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        DeviceIdManager.getInstance().getDeviceIdAsync(GlobalConfig.getApplication().getApplicationContext(),AppKeyProvider.getAppKey2(0));
        DynamicDataStore dynamicDataStore = new DynamicDataStore(GlobalConfig.getApplication());
        dynamicDataStore.putString("sutdid", UTDevice.getUtdid(GlobalConfig.getApplication().getApplicationContext()));
        StatisticDevice statisticDevice = null;
        // Any exception from creating the statistic device is swallowed and leaves it null, in
        // which case an empty string is stored as "sdeviceid".
        try {
            statisticDevice = StatisticDeviceFactory.create(GlobalConfig.getApplication().getApplicationContext());
        } catch (Exception e) {

        }
        dynamicDataStore.putString("sdeviceid", statisticDevice != null ?statisticDevice.getDeviceId() : "");
    }
}
