/*
 * Gathers the pluggable parts the resource locator uses: config loading and parsing, datatype
 * creation, logging, URI handling, intent building and per-type resource processing.
 */
package com.alibaba.android.resourcelocator;

public interface IProxy {
	IConfigFileProvider getConfigFileProvider();
	IConfigInfoProcessor getConfigInfoProcessor();
	IDatatypeFactory getDatatypeFactory();
	ILogger getLogger();

	IUriProcessor getUriProcessor();
	IIntentBuilder getIntentBuilder();
	IResourceProcessor getResourceProcessor(int resourceType);
}
