/*
 * Loads and parses the app configuration once at construction, then resolves resource URI strings
 * to results. init fetches the proxy, its logger, the config bytes and the parsed config in
 * sequence, and sets initSuccess only if every step produced a value. locateResource has the
 * proxy's URI processor digest the string, picks a resource processor by the type it reports, and
 * delegates, passing that same URI processor so the digested state is read.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IProxy;
import com.alibaba.android.resourcelocator.IResourceLocator;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.android.alibaba.ip.runtime.IpChange;

public class ResourceLocator implements IResourceLocator {
	private Context context;
	public IProxy proxy;
	public static final int RESOURCE_TYPE_PAGE = 0;
	public ILogger logger;
	private IAppConfig appConfig;
	/**
	 * Stays false if the proxy, the config bytes or the parsed config is null, and locateResource
	 * then returns the fail result for every URI.
	 */
	private boolean initSuccess;
	public ResourceLocator(Context context) {
		this.context = context;
		this.init();
	}
	private void init(){
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("init.()V", new Object[]{this});
			return;
		}

		this.proxy = ProxyFactory.getProxy();
		if (this.proxy != null) {
			this.logger = this.proxy.getLogger();
			byte[] configData = this.proxy.getConfigFileProvider().getConfigFile(context, logger);
			if (configData != null) {
				appConfig = this.proxy.getConfigInfoProcessor().parse(configData, logger);
				if (appConfig != null) {
					initSuccess = true;
				}
			}
		}

	}

	public LocateResult locateResource(String resourceUri, boolean openDirectly, Object exData) {
		IpChange change = $ipChange;
		if (change != null) {
			return (LocateResult) change.ipc$dispatch("locateResource.(Ljava/lang/String;ZLjava/lang/Object;)Lcom/alibaba/android/resourcelocator/datatype/LocateResult;",
					new Object[]{this, resourceUri, new Boolean(openDirectly), exData});
		}

		LocateResult ret = LocateResult.FAIL_RESULT;
		if (initSuccess) {
			try{
				// Digest must run first: getResourceType and the resource processor both read
				// state it leaves in the URI processor fetched from the proxy.
				boolean flag = this.proxy.getUriProcessor().digest(resourceUri);
				if (flag) {
					int resourceType = this.proxy.getUriProcessor().getResourceType();
					IResourceProcessor resourceProcessor = this.proxy.getResourceProcessor(resourceType);
					// A resource type with no registered processor leaves the fail result.
					if (resourceProcessor != null) {
						ret = resourceProcessor.processResource(this.proxy.getUriProcessor(),
								this.appConfig, this.proxy.getIntentBuilder(), openDirectly, this.logger, exData);
					}
				}
			}catch (Exception ex){
				// The logger was set in init; exceptions from digesting or processing are logged
				// and reduced to the fail result.
				logger.loge("Locate resource error: " + ex.toString());
				ret = LocateResult.FAIL_RESULT;
			}
		}
		return ret;

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
