/*
 * Fills in an Intent for a located resource with named typed parameters, extra data, flags from a
 * list of strings and fragment names; each method takes an Intent and returns one.
 */
package com.alibaba.android.resourcelocator;

import android.content.Intent;

import com.alibaba.android.resourcelocator.datatype.IAttributeType;

import java.util.List;

public interface IIntentBuilder {
	Intent putParameter(Intent intent, String name, IAttributeType type, String value);

	Intent setExternalData(Intent intent, Object extra);

	Intent setFlagParameters(Intent intent, List<String> parameters);

	Intent setFragmentParameters(Intent intent, String[] fragmentName);
}
