/*
 * Resolves a URI to a LocateResult, optionally with an Intent, with caller extra data passed
 * along.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.LocateResult;

public interface IResourceLocator {
	LocateResult locateResource(String uri, boolean needIntent, Object extra);
}
