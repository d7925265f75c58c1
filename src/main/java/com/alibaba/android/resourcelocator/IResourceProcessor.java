/*
 * Turns a URI processor and the app configuration into a LocateResult for one resource type; it
 * also receives the intent builder, the needIntent flag, a logger and caller extras.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;

public interface IResourceProcessor
{
    LocateResult processResource(
        IUriProcessor uriProcessor, IAppConfig appConfig, IIntentBuilder intentBuilder, boolean needIntent,
        ILogger logger, Object extra);
}
