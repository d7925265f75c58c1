/*
 * Supplies the concrete implementations behind the four config datatype interfaces, returning a
 * new instance on each call that is not hooked. Each method first checks the static hook field
 * and, when it is set, returns whatever the hook's dispatch yields instead of constructing an
 * object. Callers then fill the returned objects themselves.
 */
package com.alibaba.android.resourcelocator.impl;

import com.alibaba.android.resourcelocator.IDatatypeFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeType;
import com.alibaba.android.resourcelocator.datatype.impl.PageConfig;
import com.android.alibaba.ip.runtime.IpChange;

public class DatatypeFactory implements IDatatypeFactory {
	public IAppConfig createAppConfig() {
		IpChange change = $ipChange;
		if (change != null) {
			return (IAppConfig) change.ipc$dispatch("createAppConfig.()Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;",
					new Object[]{this});
		}

		// Callers bind data into the returned object, as ConfigInfoProcessor does through bindData
		// with the parsed JSON.
		return new AppConfig();

	}

	public IAttributeConfig createAttributeConfig() {
		IpChange change = $ipChange;
		if (change != null) {
			return (IAttributeConfig) change.ipc$dispatch("createAttributeConfig.()Lcom/alibaba/android/resourcelocator/datatype/IAttributeConfig;",
					new Object[]{this});
		}

		// Attribute configs are the entries PageResourceProcessor walks when copying URI
		// parameters, reading name, mapping key, type, required flag and default value from each.
		return new AttributeConfig();

	}

	public IAttributeType createAttributeType() {
		IpChange change = $ipChange;
		if (change != null) {
			return (IAttributeType) change.ipc$dispatch("createAttributeType.()Lcom/alibaba/android/resourcelocator/datatype/IAttributeType;",
					new Object[]{this});
		}

		// The attribute type is handed unchanged to the intent builder, which decides how a string
		// value is stored under it.
		return new AttributeType();

	}

	public IPageConfig createPageConfig() {
		IpChange change = $ipChange;
		if (change != null) {
			return (IPageConfig) change.ipc$dispatch("createPageConfig.()Lcom/alibaba/android/resourcelocator/datatype/IPageConfig;",
					new Object[]{this});
		}

		// Page configs carry the target class name, attribute list and flag list that
		// PageResourceProcessor reads when building an intent.
		return new PageConfig();

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
