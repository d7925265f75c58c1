/*
 * Looks up a value by key in the static data store component of the SecurityGuardManager for the
 * given context. It returns null when the manager or its store component is unavailable.
 */
package com.briretec.client.uitils;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityExtraData {

    public static String getExtraData(Context context, String key) {
        if (context == null && TextUtils.isEmpty(key)) {
            return null;
        }
        SecurityGuardManager manager = SecurityGuardManager.getInstance(context);
        if(manager != null) {
            IStaticDataStoreComponent comp = manager.getStaticDataStoreComp();
            if(comp != null) {
                return comp.getExtraData(key);
            }
        }
        return null;
    }
}
