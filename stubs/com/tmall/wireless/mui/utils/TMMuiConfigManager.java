// Stand-in for the Tmall UI kit's TMMuiConfigManager: holds the app's source of the kit's dynamic
// config and reads it on demand.
package com.tmall.wireless.mui.utils;

import org.json.JSONObject;

public class TMMuiConfigManager {

    public interface GetDynaConfigHelper {
        JSONObject getDynaMuiConfig();
    }

    private static GetDynaConfigHelper dynaConfigHelper;

    public static void setDynaConfigHelper(GetDynaConfigHelper helper) {
        dynaConfigHelper = helper;
    }

    /** The current dynamic config, or null when none is set up or it has none. */
    public static JSONObject getDynaMuiConfig() {
        GetDynaConfigHelper helper = dynaConfigHelper;
        return helper == null ? null : helper.getDynaMuiConfig();
    }
}
