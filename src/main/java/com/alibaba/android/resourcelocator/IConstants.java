/*
 * Resource type keys used to pick an IResourceProcessor, as in BaseProxy's processor map.
 */
package com.alibaba.android.resourcelocator;

public interface IConstants {
	int RESOURCE_TYPE_PAGE		= 0x0;
	int RESOURCE_TYPE_SERVICE	= 0x1;
}
