/*
 * Contract that returns device information as a list of DeviceInfoBean entries.
 */
package com.briretec.debug_tools.api;

import com.briretec.debug_tools.bean.DeviceInfoBean;

import java.util.List;

public interface DeviceInfoProvider {
	/**
	 * 获取设备信息
	 */
	List<DeviceInfoBean> getDeviceInfoList();
}
