/*
 * Creates the app, page, attribute-type and attribute configuration objects behind interfaces,
 * leaving the concrete classes to each implementation.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

public interface IDatatypeFactory {
	IAppConfig createAppConfig();
	IPageConfig createPageConfig();
	IAttributeType createAttributeType();
	IAttributeConfig createAttributeConfig();
}
