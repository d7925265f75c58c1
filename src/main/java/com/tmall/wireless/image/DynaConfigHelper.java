/*
 * Supplies TMMuiConfigManager with dynamic config by parsing the first string of the "mui" catalog
 * list as JSON. It returns null when that list is null or empty, or when the string is not valid
 * JSON, after printing the stack trace.
 */
package com.tmall.wireless.image;

import com.taobao.selvodor.util.CatalogConfigHelper;
import com.tmall.wireless.mui.utils.TMMuiConfigManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class DynaConfigHelper implements TMMuiConfigManager.GetDynaConfigHelper {
    @Override
    public JSONObject getDynaMuiConfig() {
        ArrayList<String> values = CatalogConfigHelper.getInstance().getCatalogList("mui");
        if (values != null && values.size() > 0) {
            try {
                return new JSONObject(values.get(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
