/*
 * Builds the "sdk" log field of nine values: platform, sdk type, sdk version, inner version, api
 * name, api version, drm version and two reserved parts. The first six come from setters. The drm
 * version is looked up at each format from DrmManager, using the context held by GlobalHelper, and
 * both reserved parts are always "-".
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.content.Context;

import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志字段--sdk，成员形如：platform.sdk_type.sdkversion.sdkinnerversion.api_name.api_version.drm_version.reserved.reserved
 *
 */
public class LogFieldSDK extends LogField {

	public static transient IpChange $ipChange;

	private String sdkPlatform;
	private String sdkType;
	private String sdkVersion;
	private String sdkInnerVersion;
	private String apiName;
	private String apiVersion;

	/**
	 * Overwritten by every format call; no setter writes it.
	 */
	private String drmVersion;

	public LogFieldSDK() {
		super("sdk");
	}

	@Override
	public String format() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;",
					new Object[] { this });
		}

		String reserved1 = "-";
		String reserved2 = "-";

		Context context = GlobalHelper.getInstance().getContext();
		// Without a context the drm version is "-"; otherwise DrmManager is asked for it on each
		// format.
		drmVersion = (context == null) ? reserved1 : DrmManager.getInstance(context).getVersion();

		// Nine values in this order, matching getDefault(9).
		return format(sdkPlatform, sdkType, sdkVersion, sdkInnerVersion, apiName, apiVersion, drmVersion,
				reserved1, reserved2);

	}

	@Override
	public String getDefault() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;",
					new Object[] { this });
		}

		return getDefault(9);
	}

	@Override
	public String getPrefix() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;",
					new Object[] { this });
		}

		return "";
	}

	public void setSdkPlatform(String sdkPlatform) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSdkPlatform.(Ljava/lang/String;)V",
					new Object[] { this, sdkPlatform });
			return;
		}

		this.sdkPlatform = sdkPlatform;
	}

	public void setSdkType(String sdkType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSdkType.(Ljava/lang/String;)V",
					new Object[] { this, sdkType });
			return;
		}

		this.sdkType = sdkType;
	}

	public void setSdkVersion(String sdkVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V",
					new Object[] { this, sdkVersion });
			return;
		}

		this.sdkVersion = sdkVersion;
	}

	public void setSdkInnerVersion(String sdkInnerVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSdkInnerVersion.(Ljava/lang/String;)V",
					new Object[] { this, sdkInnerVersion });
			return;
		}

		this.sdkInnerVersion = sdkInnerVersion;
	}

	public String getApiName() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;",
					new Object[] { this });
		}

		// The only getter here; it reads through the inherited getValue.
		return getValue(apiName);
	}

	public void setApiName(String apiName) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setApiName.(Ljava/lang/String;)V",
					new Object[] { this, apiName });
			return;
		}

		this.apiName = apiName;
	}

	public void setApiVersion(String apiVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setApiVersion.(Ljava/lang/String;)V",
					new Object[] { this, apiVersion });
			return;
		}

		this.apiVersion = apiVersion;
	}

}
