/*
 * Sends one synchronous Mtop GET to the mtop.sys.newDeviceId API, carrying a device identifier
 * plus device and app details, and returns the raw MtopResponse to the caller.
 */
package com.taobao.mobile.dipei.login;

import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.DeviceInfo2;
import com.taobao.ecoupon.network.DianApiInData;

import lombok.SneakyThrows;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class DeviceIdBusiness extends BaseRemoteBusiness {

    @SneakyThrows
    public MtopResponse requestDeviceId(boolean hasDeviceId) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME("mtop.sys.newDeviceId");
        apiInData.setVERSION("4.0");
        apiInData.setNEED_ECODE(false);
        com.taobao.statistic.a.a_2 info = com.taobao.statistic.a.b_2.a(GlobalConfig.getApplication().getApplicationContext());
        // The three helper values are joined with no separator; if the joined text is empty, no
        // request is made and null is returned.
        String device_global_id = info.a() + info.b() + info.c();
        if (TextUtils.isEmpty(device_global_id)) {
            return null;
        }
        apiInData.addDataParam("device_global_id", device_global_id);
        // new_device is the inverse of the argument, e.g. a caller that already has an id sends
        // "false".
        apiInData.addDataParam("new_device", String.valueOf(!hasDeviceId));
        apiInData.addDataParam("c0", Build.getBRAND());
        apiInData.addDataParam("c1", Build.getMODEL());
        apiInData.addDataParam("c2", DeviceInfo2.getDeviceIdAlt(
                GlobalConfig.getApplication().getApplicationContext()));
        apiInData.addDataParam("c3", DeviceInfo2.getDeviceModel(
                GlobalConfig.getApplication().getApplicationContext()));
        apiInData.addDataParam("c4", DeviceInfo2.getOsVersion(
                GlobalConfig.getApplication().getApplicationContext()));
        apiInData.addDataParam("c5", DeviceInfo2.getEmptyValue());
        apiInData.addDataParam("c6", DeviceInfo2.getAppVersion(
                GlobalConfig.getApplication().getApplicationContext()));
        // Parameters c0 to c6 are all set before this call, so every request carries the same
        // seven fields.
        return startSyncRequest(ProtocolEnum.HTTP, MethodEnum.GET, apiInData);
    }
}
