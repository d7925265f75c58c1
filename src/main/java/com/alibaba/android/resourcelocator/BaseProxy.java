/*
 * Supplies the default parts an IProxy hands to the resource locator: config file provider, config
 * parser, datatype factory and logger. Each is created on first request and then reused. Resource
 * processors are kept in a SparseArray keyed by resource type. The constructor registers a
 * PageResourceProcessor for RESOURCE_TYPE_PAGE, and putResourceProcessor can add more types. The
 * URI processor and intent builder required by IProxy are not defined here, so the class is
 * abstract.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.resourcelocator.impl.ConfigFileProvider;
import com.alibaba.android.resourcelocator.impl.ConfigInfoProcessor;
import com.alibaba.android.resourcelocator.impl.DatatypeFactory;
import com.alibaba.android.resourcelocator.impl.Logger;
import com.alibaba.android.resourcelocator.impl.PageResourceProcessor;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseProxy implements IProxy {
	public static transient /* synthetic */ IpChange $ipChange;

	/**
	 * Held so the page processor can be built with it during construction.
	 */
	private Context	context;

	private IConfigFileProvider	 fileProvider;
	private IConfigInfoProcessor processor;
	private IDatatypeFactory	 datatypeFactory;
	private ILogger              logger;

	/**
	 * Maps a resource type to its processor; a type with no entry yields null from
	 * getResourceProcessor.
	 */
	private SparseArray<IResourceProcessor> resourceMap = new SparseArray<IResourceProcessor>();

	/**
	 * Registration runs inside the constructor, so the page processor is in place before any
	 * lookup.
	 */
	public BaseProxy(Context context) {
		this.context = context;

		registerResrouceProcessorDelegate();
	}

	@Override
	public IConfigFileProvider getConfigFileProvider() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (IConfigFileProvider) ipChange.ipc$dispatch("getConfigFileProvider.()Lcom/alibaba/android/resourcelocator/IConfigFileProvider;", new Object[]{this});
		}

		// Created on the first call and kept, so later calls return the same instance; the other
		// getters below follow the same pattern.
		this.fileProvider = this.fileProvider == null ? new ConfigFileProvider() : this.fileProvider;

		return this.fileProvider;
	}

	@Override
	public IConfigInfoProcessor getConfigInfoProcessor() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (IConfigInfoProcessor) ipChange.ipc$dispatch("getConfigInfoProcessor.()Lcom/alibaba/android/resourcelocator/IConfigInfoProcessor;", new Object[]{this});
		}

		this.processor = this.processor == null ? new ConfigInfoProcessor() : this.processor;

		return this.processor;
	}

	@Override
	public ILogger getLogger() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (ILogger) ipChange.ipc$dispatch("getLogger.()Lcom/alibaba/android/resourcelocator/ILogger;", new Object[]{this});
		}

		this.logger = this.logger == null ? new Logger() : this.logger;

		return this.logger;
	}

	@Override
	public IDatatypeFactory getDatatypeFactory() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (IDatatypeFactory) ipChange.ipc$dispatch("getDatatypeFactory.()Lcom/alibaba/android/resourcelocator/IDatatypeFactory;", new Object[]{this});
		}

		this.datatypeFactory = this.datatypeFactory == null ? new DatatypeFactory() : this.datatypeFactory;

		return this.datatypeFactory;
	}

	@Override
	public IResourceProcessor getResourceProcessor(int resourceType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (IResourceProcessor) ipChange.ipc$dispatch("getResourceProcessor.(I)Lcom/alibaba/android/resourcelocator/IResourceProcessor;", new Object[]{this, new Integer(resourceType)});
		}

		// For example, RESOURCE_TYPE_PAGE returns the PageResourceProcessor registered at
		// construction, while RESOURCE_TYPE_SERVICE returns null unless a processor was put for
		// it.
		return this.resourceMap.get(resourceType);
	}

	public void putResourceProcessor(int resourceType, IResourceProcessor processor) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("putResourceProcessor.(ILcom/alibaba/android/resourcelocator/IResourceProcessor;)V", new Object[]{this, new Integer(resourceType), processor});
			return;
		}

		// A null processor is ignored and cannot clear an entry; a non-null one replaces whatever
		// was stored for that type.
		if (null != processor) {
			this.resourceMap.put(resourceType, processor);
		}
	}

	public void registerResrouceProcessorDelegate() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("registerResrouceProcessorDelegate.()V", new Object[]{this});
			return;
		}

		// Binds the page type to a processor built with the stored context; calling this again
		// replaces the earlier page processor.
		this.putResourceProcessor(IConstants.RESOURCE_TYPE_PAGE, new PageResourceProcessor(this.context));
	}
}
