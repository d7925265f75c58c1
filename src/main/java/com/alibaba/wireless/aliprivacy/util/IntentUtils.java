/*
 * Checks whether an intent would open some activity: true only when an app context exists, the
 * intent is non-null and at least one activity accepting the default category matches it.
 */
package com.alibaba.wireless.aliprivacy.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.wireless.aliprivacy.core.context.AppContext;

public class IntentUtils {

    public static boolean canResolve(Intent intent) {
        return AppContext.get() != null && intent != null
                && AppContext.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
