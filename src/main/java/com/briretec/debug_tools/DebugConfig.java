/*
 * Holds the debug tool settings. A Builder creates the object once, and the result is passed to
 * DebugTools.setConfig. The constructor copies each Builder field. Builder has no setters for
 * toggle, logUploader or envBeans, so configs made here carry null, null and the Builder's empty
 * list.
 */
package com.briretec.debug_tools;

import androidx.annotation.ArrayRes;

import com.briretec.debug_tools.api.ActivityLauncher;
import com.briretec.debug_tools.api.DeviceInfoProvider;
import com.briretec.debug_tools.api.FeatureToggle;
import com.briretec.debug_tools.api.LogUploader;
import com.briretec.debug_tools.bean.EnvBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用方法
 * 		1.创建Builder对象
 * 		2.调用Builder的setter方法
 * 		3.调用build()方法生成DebugConfig实例
 * 		4.调用DebugTools.setConfig()传入生成的DebugConfig实例.
 */
public class DebugConfig {
	/**
	 * 数组资源id,{@link Builder#setLayoutRes}
	 */
	private int layoutRes;
	
	/**
	 * 是否需要Debug Tool功能
	 */
	private boolean enabled;
	
	/**
	 * 是否可见
	 */
	private boolean visible;
	
	/**
	 * Debug Tool可能需要的功能({@link FeatureToggle})
	 */
	private FeatureToggle toggle;
	
	/**
	 * 用于启动Activity
	 */
	private ActivityLauncher launcher;
	
	/**
	 * Debug Tool需要的获取设备信息
	 */
	private DeviceInfoProvider deviceInfo;
	
	/**
	 * Debug Tool需要的log上报
	 */
	private LogUploader logUploader;
	
	/**
	 * 环境列表
	 */
	private List<EnvBean> envBeans;

	/**
	 * 是否配置了Upass测试环境开关、关闭登录安全认证开关; the Builder sets neither, so both stay hidden
	 */
	private boolean upassTestSwitch;
	private boolean debugSecureNoSwitch;

	/**
	 * envBeans is the same list object the Builder created. No getter exposes it.
	 */
	private DebugConfig(Builder builder) {	
		layoutRes 	= builder.layoutRes;
		enabled 	= builder.enabled;
		visible 	= builder.visible;
		toggle 		= builder.toggle;
		launcher 	= builder.launcher;
		deviceInfo 	= builder.deviceInfo;
		logUploader = builder.logUploader;
		envBeans    = builder.envBeans;
	}
	
	public int getLayoutRes() {
		return layoutRes;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public FeatureToggle getToggle() {
		// No Builder method sets toggle, so this returns null for configs built through Builder.
		return toggle;
	}
	
	public ActivityLauncher getLauncher() {
		return launcher;
	}
	
	public DeviceInfoProvider getDeviceInfo() {
		return deviceInfo;
	}
	
	public LogUploader getLogUploader() {
		// Always null for Builder-made configs. TestMainActivity checks for null here to decide
		// whether to add the upload entry.
		return logUploader;
	}

	public boolean hasUpassTestSwitch() {
		return upassTestSwitch;
	}

	public boolean hasDebugSecureNoSwitch() {
		return debugSecureNoSwitch;
	}
	
	public static class Builder {
		private int 				layoutRes;
 		private boolean 			enabled;
 		private boolean 			visible;
 		private FeatureToggle 		toggle;
 		private ActivityLauncher 	launcher;
		private DeviceInfoProvider 	deviceInfo;
		private LogUploader 		logUploader;
		private List<EnvBean>       envBeans;
		
		/**
		 * The list starts empty rather than null.
		 */
		public Builder() {
			envBeans = new ArrayList<>();
		}
		
		/** 生成DebugConfig实例 */
		public DebugConfig build() {
			// Each call makes a new config from the builder's current values, so one builder can
			// produce several configs.
			return new DebugConfig(this);
		}
		/**
		 * 传入数组资源id
		 */
		public Builder setLayoutRes(@ArrayRes	int layoutRes) {
			// The value is stored unchecked. It stays 0 if this setter is never called.
			this.layoutRes = layoutRes;
			return this;
		}
		/**
		 * 是否启用DebugTools
		 */
		public Builder setEnabled(boolean 		enabled) {
			// setConfig later copies this value into the static DebugTools.debugEnabled.
			this.enabled = enabled;
			return this;
		}
		/**
		 * 是否可见
		 */
		public Builder setVisible(boolean 		visible) {
			this.visible = visible;
			return this;
		}
		/**
		 * 启动Activity的实现类
		 */
		public Builder setLauncher(ActivityLauncher launcher) {
			this.launcher = launcher;
			return this;
		}
		/**
		 * 获取DeviceInfo的实现类
		 */
		public Builder setDeviceInfo(DeviceInfoProvider deviceInfo) {
			this.deviceInfo = deviceInfo;
			return this;
		}
	}
}
