/*
 * Turns a parsed resource URI into an Android Intent for the page named in it, using the app
 * config to find the target activity class and its declared attributes. processResource looks up
 * the page config, asks constructPageIntent to build the intent through the supplied intent
 * builder, then either starts the activity with the stored context or hands the intent back inside
 * the result. Failures yield the shared fail result, with exceptions logged.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PageResourceProcessor implements IResourceProcessor {
	/**
	 * This context is used both as the intent's package context and to start the activity when
	 * opening directly.
	 */
	public Context context;
	public PageResourceProcessor(Context context) {
		this.context = context;
	}
	public LocateResult processResource(IUriProcessor uriProcessor,
			IAppConfig appConfig, IIntentBuilder intentMaker, boolean openDirectly, ILogger logger, Object exData) {
		IpChange change = $ipChange;
		if (change != null) {
			return (LocateResult) change.ipc$dispatch("processResource.(Lcom/alibaba/android/resourcelocator/IUriProcessor;Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;Lcom/alibaba/android/resourcelocator/IIntentBuilder;ZLcom/alibaba/android/resourcelocator/ILogger;Ljava/lang/Object;)Lcom/alibaba/android/resourcelocator/datatype/LocateResult;",
					new Object[]{this, uriProcessor, appConfig, intentMaker, new Boolean(openDirectly), logger, exData});
		}

		// Starts as the shared fail result, so a null page name or a failed build returns it
		// unchanged.
		LocateResult ret = LocateResult.FAIL_RESULT;
		String pageName = uriProcessor.getResourceName();
		if (pageName != null) {
			IPageConfig pageConfig = appConfig.getPage(pageName);
			try{
				Intent intent = constructPageIntent(pageConfig, uriProcessor, intentMaker, exData);
				if (intent != null) {
					if (openDirectly) {
						context.startActivity(intent);
					}
					// When opened directly only the shared success result comes back; otherwise a
					// new result carries the intent for the caller to launch.
					ret = openDirectly? LocateResult.SUCCESS_RESULT:new LocateResult(true, intent);
				}
			}catch(Exception ex){
				// Exceptions from constructPageIntent, such as an unknown class name or a missing
				// required attribute, are logged here and leave the fail result in place.
				logger.loge("Error occured when creating intent: " + ex.toString());
			}
		}
		return ret;

	}

	/**
	 * Loads the page's class by name, copies URI parameters in per attribute, then applies URI
	 * fragments, page flags and external data in that order. Each builder call returns the intent
	 * to use next, so the result is reassigned every time.
	 */
	private Intent constructPageIntent(IPageConfig pageConfig, IUriProcessor uriProcessor, IIntentBuilder intentBuilder, Object exData) throws Exception {
		IpChange change = $ipChange;
		if (change != null) {
			return (Intent) change.ipc$dispatch("constructPageIntent.(Lcom/alibaba/android/resourcelocator/datatype/IPageConfig;Lcom/alibaba/android/resourcelocator/IUriProcessor;Lcom/alibaba/android/resourcelocator/IIntentBuilder;Ljava/lang/Object;)Landroid/content/Intent;",
					new Object[]{this, pageConfig, uriProcessor, intentBuilder, exData});
		}

		Intent ret = null;
		Class targetClass = Class.forName(pageConfig.getClassName());
		ret = new Intent(this.context, targetClass);
		List<IAttributeConfig> attrList = pageConfig.getAttributeList();
		for (IAttributeConfig attr: attrList){
			// Attribute names are trimmed before lookup, so stray whitespace in the config does
			// not stop a match against URI parameters.
			String attrValue = uriProcessor.getParameter(attr.getName().trim());
			// On a missing parameter, optional attributes are skipped, required ones fall back to
			// their default, and a required one with a null or empty default throws. Example: a
			// required attribute with default "" and no such URI parameter aborts the whole
			// intent.
			if (attrValue == null) {
				if (attr.isRequired()) {
					if (TextUtils.isEmpty(attr.getDefaultValue())) {
						throw new Exception("Miss required attribute: " + attr.getName());
					}else{
						attrValue = attr.getDefaultValue();
					}
				}else{
					continue;
				}
			}
			// The value is stored under the mapping key rather than the URI parameter name, and
			// the builder converts it according to the attribute's type.
			String mapping_key = attr.getMapping_key();
			IAttributeType type = attr.getType();
			ret = intentBuilder.putParameter(ret, mapping_key, type, attrValue);
		}

		String[] fragList = uriProcessor.getFragments();
		// Fragments and flags are applied only when present and non-empty.
		if (fragList != null && fragList.length > 0) {
			ret = intentBuilder.setFragmentParameters(ret, fragList);
		}

		List<String> flagList = pageConfig.getFlagList();
		if (flagList != null && flagList.size() > 0) {
			ret = intentBuilder.setFlagParameters(ret, flagList);
		}
		if (exData != null) {
			ret = intentBuilder.setExternalData(ret, exData);
		}
		return ret;

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
