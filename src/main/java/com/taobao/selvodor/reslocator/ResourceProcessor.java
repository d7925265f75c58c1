/*
 * Turns a digested URI into an explicit Intent for a configured page, then either starts it or
 * hands it back. processResource takes the resource name from the IUriProcessor and looks up that
 * page's IPageConfig. constructPageIntent then sets the target class and copies the page's
 * declared attributes from URI query parameters through the IIntentBuilder. Any exception while
 * building the intent is logged and reported as FAIL_RESULT.
 */
package com.taobao.selvodor.reslocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.alibaba.android.resourcelocator.impl.PageResourceProcessor;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ResourceProcessor extends PageResourceProcessor {

    public static transient IpChange $ipChange;

    public boolean flagNewTask;

    public ResourceProcessor(Context context, boolean flagNewTask) {
        super(context);
        this.flagNewTask = flagNewTask;
    }

    @Override
    public LocateResult processResource(IUriProcessor uriProcessor, IAppConfig appConfig, IIntentBuilder intentBuilder, boolean openResource, ILogger logger, Object externalData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LocateResult) ipChange.ipc$dispatch("processResource.(Lcom/alibaba/android/resourcelocator/IUriProcessor;Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;Lcom/alibaba/android/resourcelocator/IIntentBuilder;ZLcom/alibaba/android/resourcelocator/ILogger;Ljava/lang/Object;)Lcom/alibaba/android/resourcelocator/datatype/LocateResult;",
                    new Object[]{this, uriProcessor, appConfig, intentBuilder, openResource, logger, externalData});
        }
        String pageName = uriProcessor.getResourceName();
        // UriProcessor returns an empty string rather than null when the path has no segments, so
        // that case still reaches getPage. If getPage gives back null, the NullPointerException in
        // constructPageIntent is caught below and the result is a failure.
        if (pageName != null) {
            IPageConfig pageConfig = appConfig.getPage(pageName);
            try {
                Intent intent = constructPageIntent(pageConfig, uriProcessor, intentBuilder, externalData);
                if (intent != null) {
                    if (openResource) {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK. An Activity context launches into its own task.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return LocateResult.SUCCESS_RESULT;
                    } else {
                        // With openResource false nothing is started, and the caller receives the
                        // prepared intent inside a successful result.
                        return new LocateResult(true, intent);
                    }
                }
            } catch (Exception e) {
                logger.loge("Error occured when creating intent: " + e.toString());
            }
        }
        return LocateResult.FAIL_RESULT;
    }

    private Intent constructPageIntent(IPageConfig pageMapInfo, IUriProcessor uriProcessor, IIntentBuilder intentBuilder, Object externalData) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("constructPageIntent.(Lcom/alibaba/android/resourcelocator/datatype/IPageConfig;Lcom/alibaba/android/resourcelocator/IUriProcessor;Lcom/alibaba/android/resourcelocator/IIntentBuilder;Ljava/lang/Object;)Landroid/content/Intent;",
                    new Object[]{this, pageMapInfo, uriProcessor, intentBuilder, externalData});
        }
        String className = pageMapInfo.getClassName();
        // A page without a class name yields no intent, which processResource turns into
        // FAIL_RESULT.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        List<IAttributeConfig> attrList = pageMapInfo.getAttributeList();
        for (IAttributeConfig attr : attrList) {
            // Attribute names are trimmed before the lookup, so stray spaces in the page
            // configuration do not block a match. A parameter given without a value, as in ?id=,
            // arrives as an empty string rather than null and is passed on as is.
            String value = uriProcessor.getParameter(attr.getName().trim());
            if (null == value) {
                // Example: for a required attribute id with no default and a URI lacking id, this
                // throws, aborting the whole intent, and processResource logs the message. With
                // default 1, the value becomes 1 instead.
                if (attr.isRequired()) {
                    if (TextUtils.isEmpty(attr.getDefaultValue())) {
                        throw new Exception("Miss required attribute: " + attr.getName());
                    } else {
                        value = attr.getDefaultValue();
                    }
                } else {
                    continue;
                }
            }

            // The extra is stored under the mapping key, not the URI parameter name, so the two
            // may differ.
            String key = attr.getMapping_key();
            IAttributeType type = attr.getType();
            intent = intentBuilder.putParameter(intent, key, type, value);
        }
        String[] fragParameters = uriProcessor.getFragments();
        // With this package's UriProcessor, getFragments returns null, so this step is skipped.
        if (fragParameters != null && fragParameters.length > 0) {
            intent = intentBuilder.setFragmentParameters(intent, fragParameters);
        }
        List<String> flags = pageMapInfo.getFlagList();
        if (flags != null && flags.size() > 0) {
            intent = intentBuilder.setFlagParameters(intent, flags);
        }
        if (externalData != null) {
            intent = intentBuilder.setExternalData(intent, externalData);
        }
        return intent;
    }
}
