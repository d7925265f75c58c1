/*
 * Static forwarding point that sends analytics events to a single StatsDelegate; any event logged
 * while no delegate is set is dropped.
 */
package com.uc.alijkwebview.taobao.utils;

import android.content.Context;

import java.util.Map;

public class StatsDispatcher
{
	private static StatsDelegate delegate;
	
	public static void setDelegate(StatsDelegate delegate)
	{
		// Only the first non-null delegate is kept and later calls are ignored; passing null
		// leaves the slot open.
		if (StatsDispatcher.delegate == null)
		{
			StatsDispatcher.delegate = delegate;
		}
	}
	
	public static void logEvent(Context context, String tag)
	{
		if (null != delegate)
		{
			delegate.onEvent(context, tag);
		}
	}
	
	public static void logEventWithParams(Context context, String tag, Map<String, String> params)
	{
		if (null != delegate)
		{
			delegate.onEventWithParams(context, tag, params);
		}
	}
}
